package com.selrelio.shreejiceramic;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sonyericsson.zoom.ImageZoomView;
import com.sonyericsson.zoom.ZoomState;

import Util.ConstValue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogTest extends AppHarness {

    @Before
    public void sync() {
        runSplash(null);
    }

    /** Opens the Kitchen category of Wall Tiles through Size and SizeSub. */
    private ListProduct openKitchen() {
        Size size = start(Size.class, null);
        clickItem((ListView) size.findViewById(R.id.listView1), 0);
        SizeSub sub = follow(size, SizeSub.class);
        assertEquals("Wall Tiles", ((TextView) sub.findViewById(R.id.titlefont)).getText().toString());
        ExpandableListView sizes = (ExpandableListView) sub.findViewById(R.id.expandableListView1);
        View group = sizes.getExpandableListAdapter().getGroupView(0, false, null, sizes);
        sizes.performItemClick(group, 0, 0);
        assertTrue(sizes.isGroupExpanded(0));
        assertEquals("clicked", group.findViewById(R.id.imageView1).getContentDescription());
        sizes.performItemClick(sizes.getExpandableListAdapter().getChildView(0, 0, false, null, sizes), 1, 0);
        ListProduct list = follow(sub, ListProduct.class);
        idleUntil(() -> list.mPager != null);
        return list;
    }

    private ListView designs(ListProduct list) {
        return (ListView) list.findViewById(R.id.listViewConcept);
    }

    private static ZoomState zoomState(ImageZoomView view) throws Exception {
        Field state = ImageZoomView.class.getDeclaredField("mState");
        state.setAccessible(true);
        return (ZoomState) state.get(view);
    }

    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void browseFromSizeToZoomedDesign() throws Exception {
        ListProduct list = openKitchen();
        assertEquals(2, list.mPager.getAdapter().getCount());
        ListView designs = designs(list);
        View row = designs.getAdapter().getView(1, null, designs);
        assertEquals("K102", ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Kitchen", ((TextView) row.findViewById(R.id.textCategory)).getText().toString());
        assertEquals("300x450 mm", ((TextView) row.findViewById(R.id.textSize)).getText().toString());
        ImageView thumb = (ImageView) row.findViewById(R.id.imageView1);
        idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);

        designs.performItemClick(row, 1, 0);
        SwapProduct swap = follow(list, SwapProduct.class);
        assertEquals("K102", ((TextView) swap.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Sand matt", ((TextView) swap.findViewById(R.id.textDesc)).getText().toString());
        assertEquals(1, swap.mPager.getCurrentItem());
        ImageZoomView zoom = (ImageZoomView) swap.mPager.getChildAt(0).findViewById(R.id.zoomview);
        idleUntil(() -> zoom.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) zoom.getDrawable()).getBitmap().getWidth());

        float before = zoomState(zoom).getZoom();
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 150));
        zoom.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50, 200, 200));
        assertTrue("pinched open", zoomState(zoom).getZoom() > before * 2);
    }

    @Test
    public void arrowFoldsTheSizeAgain() {
        Intent intent = new Intent().putExtra("ID", "1").putExtra("TITLE", "Wall Tiles").putExtra("latest", "");
        SizeSub sub = start(SizeSub.class, intent);
        ExpandableListView sizes = (ExpandableListView) sub.findViewById(R.id.expandableListView1);
        View group = sizes.getExpandableListAdapter().getGroupView(0, false, null, sizes);
        sizes.performItemClick(group, 0, 0);
        sizes.performItemClick(group, 0, 0);
        assertTrue(!sizes.isGroupExpanded(0));
        assertEquals("arrow", group.findViewById(R.id.imageView1).getContentDescription());
    }

    @Test
    public void searchListsConceptsWithTheDesignNumber() {
        Intent intent = new Intent().putExtra("ID", "1").putExtra("TITLE", "Wall Tiles").putExtra("latest", "");
        SizeSub sub = start(SizeSub.class, intent);
        click(sub, R.id.btnSearch);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.textSearch).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.titlefont).getVisibility());
        ((TextView) sub.findViewById(R.id.textSearch)).setText("K2");
        click(sub, R.id.btnGo);
        ListProduct list = follow(sub, ListProduct.class);
        idleUntil(() -> list.mPager != null);
        assertEquals(1, list.mPager.getAdapter().getCount());
        assertEquals("K201", designs(list).getAdapter().getView(0, null, designs(list)).<TextView>findViewById(R.id.textTitle).getText().toString());

        click(sub, R.id.btnSearchBack);
        assertEquals(View.GONE, sub.findViewById(R.id.textSearch).getVisibility());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.titlefont).getVisibility());
    }

    @Test
    public void sizeListsOnlyTheProductsCategories() {
        SQLiteDatabase db = db();
        db.execSQL("insert into categories(id,product,size,title,description,featureimage,image_width,image_height) values(?,?,?,?,?,?,?,?)",
                new Object[] { 4, 2, 1, "Terrace", "", "", 300, 450 });
        db.close();
        SizeSub sub = start(SizeSub.class, new Intent().putExtra("ID", "1").putExtra("TITLE", "Wall Tiles").putExtra("latest", ""));
        assertEquals(2, ((ExpandableListView) sub.findViewById(R.id.expandableListView1)).getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void noMatchingDesignSaysThereAreNoProducts() {
        ListProduct list = start(ListProduct.class, new Intent().putExtra("searchtext", "ZZZ"));
        idleUntil(() -> list.mPager != null);
        assertNull(list.mPager.getAdapter());
        assertEquals("No any Products..", toast());

        SQLiteDatabase db = db();
        db.execSQL("insert into concepts(id,product,size,category,concept,image,desc,latest) values(?,?,?,?,?,?,?,?)",
                new Object[] { 5, 1, 1, 9, "Z101", "", "", "no" });
        db.close();
        ListProduct unmatched = start(ListProduct.class, new Intent().putExtra("catId", "9").putExtra("latest", ""));
        idleUntil(() -> unmatched.mPager != null);
        assertNull(unmatched.mPager.getAdapter());
    }

    @Test
    public void conceptPagesAreBuiltAgainWhenTheScreenIsRecreated() {
        ActivityController<ListProduct> controller = Robolectric.buildActivity(ListProduct.class,
                new Intent().putExtra("catId", "1").putExtra("latest", "")).setup();
        idleUntil(() -> controller.get().mPager != null);
        ListProduct list = controller.recreate().get();
        idleUntil(() -> list.mPager != null);
        assertEquals(2, list.mPager.getAdapter().getCount());
        assertEquals("K101", designs(list).getAdapter().getView(0, null, designs(list)).<TextView>findViewById(R.id.textTitle).getText().toString());

        ActivityController<SwapProduct> swap = Robolectric.buildActivity(SwapProduct.class,
                new Intent().putExtra("group", 1).putExtra("position", 0)).setup();
        click(swap.get(), R.id.imageView1);
        swap.get().mPager.setCurrentItem(1);
        idle();
        SwapProduct again = swap.recreate().get();
        idle();
        assertEquals("K201", ((TextView) again.findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void snapIconOpensTheConceptsViewImage() {
        ListProduct list = openKitchen();
        View row = designs(list).getAdapter().getView(0, null, designs(list));
        assertTrue(row.findViewById(R.id.imageView).performClick());
        ViewSnap snap = follow(list, ViewSnap.class);
        assertEquals(ConstValue.VIEW_PATH + "kitchen_view.png", snap.getIntent().getStringExtra("url"));
        ImageView image = (ImageView) snap.findViewById(R.id.imageView1);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        click(snap, R.id.btnback);
        assertTrue(snap.isFinishing());
    }

    @Test
    public void conceptPagerSaysWhenItIsAtEitherEnd() {
        ListProduct list = openKitchen();
        click(list, R.id.ButtonPrev);
        assertEquals("No more products at Previous", toast());
        click(list, R.id.ButtonNext);
        assertEquals(1, list.mPager.getCurrentItem());
        click(list, R.id.ButtonNext);
        assertEquals("This is a last Product of series", toast());
    }

    @Test
    public void swapMovesBetweenConceptsAndTogglesItsPanels() {
        ListProduct list = openKitchen();
        SwapProduct swap = start(SwapProduct.class, new Intent().putExtra("group", 0).putExtra("position", 0));
        click(swap, R.id.imageView1);
        assertEquals("You Are In First Concept", toast());
        click(swap, R.id.ImageView01);
        assertEquals("K201", ((TextView) swap.findViewById(R.id.textTitle)).getText().toString());
        click(swap, R.id.ImageView01);
        assertEquals("You Are In Last Concept", toast());

        click(swap, R.id.imginfo);
        assertEquals(View.VISIBLE, swap.findViewById(R.id.desc_cont).getVisibility());
        click(swap, R.id.imageView4);
        assertEquals(View.VISIBLE, swap.findViewById(R.id.view).getVisibility());
        click(swap, R.id.imginfo);
        assertEquals(View.GONE, swap.findViewById(R.id.desc_cont).getVisibility());
        assertEquals("any other click hides the view panel", View.GONE, swap.findViewById(R.id.view).getVisibility());
    }
}

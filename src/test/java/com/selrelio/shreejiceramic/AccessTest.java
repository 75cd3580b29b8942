package com.selrelio.shreejiceramic;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccessTest extends AppHarness {

    @Before
    public void sync() {
        runSplash(null);
    }

    private LoginAccess login(String email, String code) {
        Intent intent = new Intent().putExtra("catId", 0).putExtra("Category", "").putExtra("Size", "").putExtra("latest", "yes");
        LoginAccess login = start(LoginAccess.class, intent);
        ((TextView) login.findViewById(R.id.editEmail)).setText(email);
        ((TextView) login.findViewById(R.id.editAccessCode)).setText(code);
        click(login, R.id.btnclick);
        return login;
    }

    private boolean accessGranted() {
        return !getPrefs().getBoolean("wayaccesstoken", true);
    }

    private android.content.SharedPreferences getPrefs() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Authorizedperson", Context.MODE_PRIVATE);
    }

    @Test
    public void accessCodeOpensTheLatestDesigns() {
        Size size = start(Size.class, null);
        ListView products = (ListView) size.findViewById(R.id.listView1);
        clickItem(products, 2);
        assertEquals(LoginAccess.class.getName(), shadowOf(size).getNextStartedActivity().getComponent().getClassName());

        LoginAccess login = login("dealer@example.com", "TILE2024");
        assertTrue(accessGranted());
        assertTrue(login.isFinishing());
        Size latest = follow(login, Size.class);
        ListView latestProducts = (ListView) latest.findViewById(R.id.listView1);
        assertEquals("no footer row for the latest list", 2, latestProducts.getAdapter().getCount());

        clickItem(latestProducts, 1);
        SizeSub sub = follow(latest, SizeSub.class);
        ExpandableListView sizes = (ExpandableListView) sub.findViewById(R.id.expandableListView1);
        sizes.performItemClick(sizes.getExpandableListAdapter().getGroupView(0, false, null, sizes), 0, 0);
        sizes.performItemClick(sizes.getExpandableListAdapter().getChildView(0, 0, false, null, sizes), 1, 0);
        ListProduct list = follow(sub, ListProduct.class);
        idleUntil(() -> list.mPager != null);
        assertEquals(1, ListProduct.mList.size());
        assertEquals("L101", ListProduct.mList.get(0).get(0).get(ListProduct.KEY_TITLE));
    }

    @Test
    public void refusedAccessLeavesTheGateShut() {
        login("dealer@example.com", "");
        assertEquals("All Fields Required.", toast());

        String[][] refused = { { "dealer@example.com", "WRONG" }, { "showroom@example.com", "TILE2024" } };
        for (String[] pair : refused) {
            ShadowAlertDialog.reset();
            LoginAccess login = login(pair[0], pair[1]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("You are Not Authorisez person", shadowOf(dialog).getTitle().toString());
            assertFalse(login.isFinishing());
        }

        server.stop();
        login("dealer@example.com", "TILE2024");
        assertEquals("Could Not Connect To Internet.", toast());
        assertFalse(accessGranted());
    }

    private Intent notificationIntent() {
        start(Home.class, null);
        NotificationManager manager = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void newProductsNotificationOpensTheLatestListOnceAccessIsGranted() {
        assertTrue(Splash.newProductFlag);
        Intent noti = notificationIntent();
        assertEquals(Splash.class.getName(), noti.getComponent().getClassName());
        getPrefs().edit().putBoolean("wayaccesstoken", false).commit();

        Intent next = runSplash(noti);
        assertEquals(ListProduct.class.getName(), next.getComponent().getClassName());
        ListProduct list = start(ListProduct.class, next);
        idleUntil(() -> list.mPager != null);
        assertEquals(1, list.mPager.getAdapter().getCount());
        assertEquals("L101", ListProduct.mList.get(0).get(0).get(ListProduct.KEY_TITLE));
    }

    @Test
    public void notificationWithoutAccessOpensHome() {
        assertEquals(Home.class.getName(), runSplash(notificationIntent()).getComponent().getClassName());
    }
}

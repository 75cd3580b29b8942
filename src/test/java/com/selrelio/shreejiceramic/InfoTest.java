/*
 * Drives the information screens under Robolectric: contact details and directions, the tiles
 * guide menu, the info panel with its web view, the tile calculator, and the header menus between
 * the about pages. Every test starts from a catalogue that runSplash in sync has already
 * downloaded, so the settings, products and sizes it asserts come from that data. A test that
 * needs other data edits the database after the sync and before it starts the screen. Started
 * activities are read back, one per click, from the shadow of the screen that launched them.
 */
package com.selrelio.shreejiceramic;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppHarness {

    @Before
    public void sync() {
        runSplash(null);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives the target class name for an explicit intent and the action for an implicit one, so
     * one string comparison covers both kinds; each call consumes one started intent.
     */
    private String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void contactShowsTheSettingsAndGivesDirections() {
        ContectUs contact = start(ContectUs.class, null);
        assertEquals("+15550100", text(contact, R.id.txtcell1));
        assertEquals("+15550101", text(contact, R.id.txtfax));
        assertEquals("orders@tiles.example", text(contact, R.id.TextView08));
        assertEquals("http://tiles.example", text(contact, R.id.TextView09));
        // The mail address text is linked, which gives exactly one URL span.
        assertEquals(1, ((TextView) contact.findViewById(R.id.TextView08)).getUrls().length);
        assertTrue("in the ebrima font", contact.findViewById(R.id.txtcell1) instanceof Util.VKTextView);

        click(contact, R.id.btnlocation);
        Intent directions = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The destination is the stored location with its spaces encoded as plus signs, and the
        // start address is left empty.
        assertEquals("http://maps.google.com/maps?saddr=&daddr=Tile+Street+1", directions.getDataString());
        click(contact, R.id.btncalculator);
        assertEquals(TileCalculator.class.getName(), next(contact));
        click(contact, R.id.abovefooter);
        assertEquals(View.VISIBLE, contact.findViewById(R.id.rl_footer).getVisibility());
    }

    @Test
    public void contactWithoutLocationSaysSo() {
        SQLiteDatabase db = db();
        // The setting is removed after the sync and before the screen opens, so the location
        // button finds nothing to open.
        db.execSQL("delete from setting where tag=?", new Object[] { "LOCATION_LINK" });
        db.close();
        ContectUs contact = start(ContectUs.class, null);
        click(contact, R.id.btnlocation);
        assertEquals("Location does not available.", toast());
        // Null here shows that the button only raised the toast and started no maps intent.
        assertEquals(null, shadowOf(contact).getNextStartedActivity());
    }

    @Test
    public void tilesGuideMenuOpensItsSections() {
        TilesGuide guide = start(TilesGuide.class, null);
        View menu = guide.findViewById(R.id.header_menu);
        View button = guide.findViewById(R.id.btnmenu);
        // The menu button toggles: the first click shows the menu and swaps in the open-state
        // drawable, and the second click hides it and leaves a plain colour background.
        click(guide, R.id.btnmenu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(R.drawable.tiles_guide_menu_btn_05, shadowOf(button.getBackground()).getCreatedFromResId());
        click(guide, R.id.btnmenu);
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(button.getBackground() instanceof ColorDrawable);

        // The buttons are listed in section order, so button i must start the guide with number i
        // + 1, passed as text, giving "1", "2" and "3".
        int[] sections = { R.id.btnselecttiles, R.id.btnhowmanytiles, R.id.btnfixing };
        for (int i = 0; i < sections.length; i++) {
            click(guide, sections[i]);
            Intent intent = shadowOf(guide).getNextStartedActivity();
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("number"));
        }
        // Reopening with "3" checks that the number extra alone selects the Fixing title.
        TilesGuide fixing = start(TilesGuide.class, new Intent().putExtra("number", "3"));
        assertEquals("Fixing", text(fixing, R.id.TextView06));
    }

    @Test
    public void infoPanelIconsOpenTheWebPagesAndShare() {
        // The info button shows the footer panel whose icons are clicked below.
        LoginAccess login = start(LoginAccess.class, new Intent().putExtra("latest", "yes"));
        click(login, R.id.btninfo);
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_footer).getVisibility());

        // Share gives an implicit send intent. The blog icon passes its address in the url extra,
        // and that intent is then handed to a fresh VKWebView to check that it loads that page.
        click(login, R.id.ImageView06_menu);
        assertEquals(Intent.ACTION_SEND, next(login));
        click(login, R.id.ImageView05_menu);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("http://tiles-blog.example", intent.getStringExtra("url"));
        VKWebView web = start(VKWebView.class, intent);
        WebView view = (WebView) web.findViewById(R.id.webView1);
        assertEquals("http://tiles-blog.example", shadowOf(view).getLastLoadedUrl());
        // The client returns true and the new address becomes the last loaded one.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://tiles-blog.example/post"));
        assertEquals("links stay inside", "http://tiles-blog.example/post", shadowOf(view).getLastLoadedUrl());
    }

    /**
     * The area goes into txtarea, and btnlogin is the calculate button on this screen.
     */
    private void calculate(TileCalculator calc, String area) {
        ((TextView) calc.findViewById(R.id.txtarea)).setText(area);
        click(calc, R.id.btnlogin);
    }

    @Test
    public void calculatorCountsTilesAndBoxesForTheChosenProductsSize() {
        TileCalculator calc = start(TileCalculator.class, null);
        // The first product's first size is preselected when the screen opens.
        assertEquals("300x450 mm", ((Spinner) calc.findViewById(R.id.Spinner01)).getSelectedItem());
        calculate(calc, "100");
        // 1.08 m2 a box of 8 is 1.4531 sq ft a tile: 100 sq ft takes 69 tiles, 9 boxes
        assertEquals("69.0", text(calc, R.id.textNoofTiles));
        assertEquals("9.0", text(calc, R.id.textNoofBoxes));

        ((Spinner) calc.findViewById(R.id.spinner1)).setSelection(1);
        // After idling, the size spinner has been refilled for the second product.
        idle();
        assertEquals("600x600 mm", ((Spinner) calc.findViewById(R.id.Spinner01)).getSelectedItem());
        calculate(calc, "100");
        // 26 fits a 600x600 mm tile: 0.36 m2 is 3.875 sq ft, and 100 / 3.875 = 25.8, rounded up to
        // 26.
        assertEquals("26.0", text(calc, R.id.textNoofTiles));
        assertEquals("7.0", text(calc, R.id.textNoofBoxes));
    }

    @Test
    public void calculatorRefusesAnEmptyAreaAndAProductWithoutSizes() {
        SQLiteDatabase db = db();
        // The sync leaves two products, so this one sits at index 2 in the product spinner. It has
        // no size rows, so selecting it raises the no-size toast.
        db.execSQL("insert into products(id,title,alias,description) values(?,?,?,?)", new Object[] { 3, "Outdoor", "", "" });
        db.close();
        TileCalculator calc = start(TileCalculator.class, null);
        // A lone dot is refused in the same way as an empty field rather than being read as a
        // number.
        calculate(calc, ".");
        assertEquals("Please Enter Wall Area", toast());
        calculate(calc, "");
        assertEquals("Please Enter Wall Area", toast());
        ((Spinner) calc.findViewById(R.id.spinner1)).setSelection(2);
        idle();
        assertEquals("No Any Size available for this product", toast());
        // The calculate button stays disabled while the chosen product has no size.
        assertFalse(calc.findViewById(R.id.btnlogin).isEnabled());
    }

    @Test
    public void infoPagesHeaderMenuMovesBetweenThem() {
        // Each row gives the screen to start, the button to click and the screen expected to open
        // next.
        Object[][] moves = {
            { AboutUs.class, R.id.btnceo, CeoMessage.class },
            { AboutUs.class, R.id.btnhappy, HappyClient.class },
            { CeoMessage.class, R.id.btnceo, AboutUs.class },
            { Manufacture.class, R.id.btnmanufacture, AboutUs.class },
            { HappyClient.class, R.id.btnhappy, AboutUs.class },
            { HappyClient.class, R.id.btnmanufacture, Manufacture.class },
        };
        for (Object[] move : moves) {
            // The cast is unchecked because the table holds plain Objects.
            @SuppressWarnings("unchecked")
            Activity page = start((Class<? extends Activity>) move[0], null);
            click(page, (Integer) move[1]);
            assertEquals(((Class<?>) move[2]).getName(), next(page));
        }
        HappyClient happy = start(HappyClient.class, null);
        assertTrue(text(happy, R.id.textView1).startsWith("Happy Clients"));
        // Back finishes the page rather than starting another screen.
        click(happy, R.id.btnback);
        assertTrue(happy.isFinishing());
    }
}

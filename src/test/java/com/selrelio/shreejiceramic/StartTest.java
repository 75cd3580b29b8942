package com.selrelio.shreejiceramic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import Util.ConstValue;
import catalog.CatalogServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppHarness {

    @Test
    public void firstRunSyncsCatalogueAndOpensHome() {
        Intent next = runSplash(null);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        SQLiteDatabase db = db();
        String[] tables = { "products", "size", "categories", "setting", "designs", "concepts" };
        // The expected row counts are listed per table in the same order as the names and match
        // the stubs/data catalogue.
        long[] rows = { 2, 2, 3, 5, 5, 4 };
        for (int i = 0; i < tables.length; i++)
            assertEquals(tables[i], rows[i], DatabaseUtils.queryNumEntries(db, tables[i]));
        assertEquals("orders@tiles.example", DatabaseUtils.stringForQuery(db,
                "select value from setting where tag=?", new String[] { "SEND_ORDER_MAIL_ID" }));
        db.close();
        assertTrue("a new latest concept arrived", Splash.newProductFlag);
    }

    @Test
    public void laterSyncUpdatesRowsInPlace() {
        runSplash(null);
        SQLiteDatabase db = db();
        // The next sync overwrites a local change to product 1, and the product and concept counts
        // stay the same, so rows are updated in place rather than added twice.
        db.execSQL("update products set title=? where id=?", new Object[] { "Old", 1 });
        db.close();
        assertEquals(Home.class.getName(), runSplash(null).getComponent().getClassName());
        db = db();
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "products"));
        assertEquals("Wall Tiles", DatabaseUtils.stringForQuery(db, "select title from products where id=1", null));
        assertEquals(4, DatabaseUtils.queryNumEntries(db, "concepts"));
        db.close();
        assertFalse("no concept is new", Splash.newProductFlag);
    }

    @Test
    public void unreachableServerStillOpensHomeOnTheEmptySchema() {
        // With the server down, Splash still opens Home; the products table exists but stays
        // empty.
        server.stop();
        assertEquals(Home.class.getName(), runSplash(null).getComponent().getClassName());
        SQLiteDatabase db = db();
        Cursor cr = db.rawQuery("select * from products", null);
        assertEquals(0, cr.getCount());
        cr.close();
        db.close();
    }

    @Test
    public void aSettingAddedAheadOfTheOthersIsStoredOnTheNextSync() throws Exception {
        runSplash(null);
        // Copies the catalogue into a temporary folder with a SHOWROOM setting placed first in the
        // settings array and serves it from a second server. Only JSON_URL moves; the other URLs
        // stay on the first server.
        File data = Files.createTempDirectory("catalog").toFile();
        String catalog = new String(Files.readAllBytes(Paths.get("stubs/data/catalog.json")), "UTF-8");
        Files.write(new File(data, "catalog.json").toPath(), catalog.replace("\"settings\": [",
                "\"settings\": [{\"tag\": \"SHOWROOM\", \"value\": \"Tile Street 2\"},").getBytes("UTF-8"));
        CatalogServer changed = new CatalogServer(data);
        ConstValue.JSON_URL = changed.url("/json/products");
        runSplash(null);
        changed.stop();
        SQLiteDatabase db = db();
        // The five synced settings plus the new one make 6.
        assertEquals(6, DatabaseUtils.queryNumEntries(db, "setting"));
        assertEquals("Tile Street 2", DatabaseUtils.stringForQuery(db, "select value from setting where tag=?", new String[] { "SHOWROOM" }));
        db.close();
    }

    @Test
    public void laterLaunchWithoutWifiOrMobileRadioOpensHome() {
        runSplash(null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // WiFi is reported as disconnected and the mobile network info is removed; after an
        // earlier sync, Splash must still reach Home.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(Home.class.getName(), runSplash(null).getComponent().getClassName());
    }

    @Test
    public void splashHoldsItsWakeLockOnlyWhileResumed() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // The wake lock is held while the activity is resumed and released by pause. The test then
        // waits for Splash to finish on its own.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        idleUntil(() -> controller.get().isFinishing());
    }

    @Test
    public void homeMenuAndFooterOpenTheirScreens() {
        runSplash(null);
        Home home = start(Home.class, null);
        int[] buttons = { R.id.btnabout, R.id.btncollection, R.id.btntilesguide, R.id.btntiles, R.id.btnaddcart, R.id.btncontact };
        Class<?>[] screens = { AboutUs.class, Size.class, TilesGuide.class, Size.class, ListOrder.class, ContectUs.class };
        // Clears whatever Home started while opening, so each read after a click returns that
        // click's intent. The collection and tiles buttons both lead to Size.
        org.robolectric.Shadows.shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

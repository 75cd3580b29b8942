package com.selrelio.shreejiceramic;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppHarness {

    @Test
    public void firstRunSyncsCatalogueAndOpensHome() {
        Intent next = runSplash(null);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        SQLiteDatabase db = db();
        String[] tables = { "products", "size", "categories", "setting", "designs", "concepts" };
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
        server.stop();
        assertEquals(Home.class.getName(), runSplash(null).getComponent().getClassName());
        SQLiteDatabase db = db();
        Cursor cr = db.rawQuery("select * from products", null);
        assertEquals(0, cr.getCount());
        cr.close();
        db.close();
    }

    @Test
    public void homeMenuAndFooterOpenTheirScreens() {
        runSplash(null);
        Home home = start(Home.class, null);
        int[] buttons = { R.id.btnabout, R.id.btncollection, R.id.btntilesguide, R.id.btntiles, R.id.btnaddcart, R.id.btncontact };
        Class<?>[] screens = { AboutUs.class, Size.class, TilesGuide.class, Size.class, ListOrder.class, ContectUs.class };
        org.robolectric.Shadows.shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

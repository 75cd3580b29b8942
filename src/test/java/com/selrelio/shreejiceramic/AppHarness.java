package com.selrelio.shreejiceramic;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import Util.ConstValue;
import catalog.CatalogServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in catalogue server and database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected CatalogServer server;

    @Before
    public void startServer() throws Exception {
        server = CatalogServer.startForApp();
        ConstValue.productToCart.clear();
        Splash.newProductFlag = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches Splash with intent (null for a plain launch) and returns the intent it hands over with. */
    protected Intent runSplash(Intent intent) {
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        idleUntil(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Asserts that from started an activity of class cls last, and starts it. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    protected void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Clicks the list's item at position the way a tap does, with the view the adapter gives for it. */
    protected void clickItem(android.widget.AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until condition holds, for background threads to finish. */
    protected void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null, SQLiteDatabase.OPEN_READWRITE);
    }
}

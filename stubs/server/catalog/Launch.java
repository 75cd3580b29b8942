/*
 * The app's start under Robolectric, its host here: it runs the stand-in catalogue server,
 * launches Splash as a first run, lets it sync the catalogue, and opens the screen Splash hands
 * over to. Run it with the README's start command.
 */
package catalog;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.selrelio.shreejiceramic.Splash;

import Util.ConstValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        CatalogServer server = CatalogServer.startForApp();
        try {
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 400 && next == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null)
                throw new IllegalStateException("Splash did not hand over");
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null, SQLiteDatabase.OPEN_READONLY);
            System.out.println("Splash synced the catalogue from " + ConstValue.JSON_URL + " and opened " + screen.getClass().getSimpleName());
            for (String table : new String[] { "products", "size", "categories", "setting", "designs", "concepts" })
                System.out.println("  " + table + ": " + DatabaseUtils.queryNumEntries(db, table) + " rows");
            db.close();
        } finally {
            server.stop();
        }
    }
}

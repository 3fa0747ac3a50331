/*
 * Writes straight into the collection table through CollectionDbHelper's writable database to pin
 * its schema. A row is unique on car id and city id together, and matchStat and matchTime default
 * to 1 and 0 when not given. The plain Application config keeps the app's own application class
 * out of the run.
 */
package app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The buy-car module's garage store (S7, S8): its schema as CollectionDbHelper creates it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionDbHelperTest {

    @Test
    public void collectionRowsAreKeyedByCarAndCityAndStartUnmatched() {
        SQLiteDatabase db = CollectionDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues car = new ContentValues();
        car.put("carId", "101");
        car.put("cityId", "201");
        car.put("carname", "A");
        assertTrue(db.insert("collection", null, car) > 0);
        car.put("carname", "B");
        // The same car and city make the insert fail and return -1, so the first row keeps the
        // name "A".
        assertEquals(-1, db.insert("collection", null, car));
        car.put("cityId", "202");
        // Another city for the same car makes a new row.
        assertTrue(db.insert("collection", null, car) > 0);

        // Ordering by cityId puts the 201 row, named A, first.
        try (Cursor c = db.rawQuery("SELECT carname, matchStat, matchTime FROM collection WHERE carId=? ORDER BY cityId",
                new String[] {"101"})) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("A", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(0, c.getLong(2));
        }
    }
}

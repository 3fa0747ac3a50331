/*
 * Opens the analytics log SQLite database through one shared helper and defines its single table,
 * log, which holds device, app, user and upload-state columns for each event. getInstance builds
 * the helper lazily, once. SQLiteOpenHelper then calls onCreate on a fresh database, or onUpgrade
 * when the stored version is below 2.
 */
package app.analytics.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * |管理Analytics_Log数据库.
 * |
 */
public class LogDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Monitor that guards the one-time construction in getInstance.
     */
    private static final Object lock = new Object();
    /**
     * volatile, so a thread that sees a non-null reference outside the lock also sees a fully
     * built helper.
     */
    private static volatile LogDatabaseHelper instance;

    private LogDatabaseHelper(Context context) {
        // Schema version 2; raising it makes SQLiteOpenHelper call onUpgrade with the stored
        // version as oldVersion.
        super(context, "Sample_Analytics_Log_2.db", null, 2);
    }

    public static LogDatabaseHelper getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the helper exists, and the
        // inner check stops two threads that both saw null from building two helpers.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Uses the application context, so the long-lived helper never holds on to the
                    // shorter-lived context it was first given.
                    instance = new LogDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
        createIndexes(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled; any other pair of versions leaves the schema
        // untouched.
        if (oldVersion == 1 && newVersion == 2) {
            db.beginTransaction();
            // All existing rows are discarded first, so no old row is left without a create_uptime
            // value.
            db.delete("log", null, null);
            db.execSQL("ALTER TABLE log ADD COLUMN create_uptime TIMESTAMP;");
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    private void createTable(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            // Columns with DEFAULT (0) may be left out of an insert; every other NOT NULL column
            // must be supplied, or the insert is rejected.
            db.execSQL("CREATE TABLE log ("
                    //id
                    + " id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    //system log create time(seconds)
                    + " create_time TIMESTAMP NOT NULL, "
                    //system version platform_version
                    + " os_version VARCHAR NOT NULL, "
                    //app version
                    + " app_version VARCHAR NOT NULL, "
                    //appname and Channel
                    + " app_channel VARCHAR NOT NULL, "
                    //type of network
                    + " net_work VARCHAR, "
                    //user unique value for logging
                    + " guid VARCHAR NOT NULL, "
                    //user id
                    + " uid VARCHAR, "
                    //log type
                    + " type INTEGER NOT NULL, "
                    //param_json data
                    + " pjson VARCHAR, "
                    //last updated time
                    + " update_time TIMESTAMP, "
                    //status when uploading logs
                    + " upload_status INTEGER NOT NULL DEFAULT (0), "
                    //upload attempts
                    + " upload_count INTEGER NOT NULL DEFAULT (0), "
                    + " create_uptime TIMESTAMP NOT NULL, "
                    + " new INTEGER NOT NULL DEFAULT (0), "
                    + " new_version INTEGER NOT NULL DEFAULT (0), "
                    + " cold INTEGER NOT NULL DEFAULT (0), "
                    + " login INTEGER NOT NULL DEFAULT (0), "
                    + " sdk_version VARCHAR, "
                    + " event_name VARCHAR, "
                    + " net_system VARCHAR "
                    + ")");
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
        }
    }

    private void createIndexes(SQLiteDatabase db) {
    }
}

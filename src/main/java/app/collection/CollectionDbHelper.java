/*
 * Owns the single SQLite file behind CollectionDao through a process-wide instance built on the
 * first getInstance call. When the file is first created, it builds all five tables in one
 * transaction. On a version bump, it replays SQL statements keyed by the schema version that needs
 * them.
 */
package app.collection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车比价数据库
 */
public class CollectionDbHelper extends SQLiteOpenHelper {
    /**
     * Passed to the superclass; raising it makes the platform call onUpgrade the next time the
     * database is opened.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "dalribex_collection.sqlite";

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance to
     * another thread.
     */
    private static volatile CollectionDbHelper instance;
    private static final Object lock = new Object();
    /**
     * Maps a schema version to the statements that bring the database up to it; onUpgrade runs
     * entries newer than the old version and then empties the map.
     */
    private Map<Integer, List<String>> upgradeSql;

    private CollectionDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        upgradeSql = new HashMap<Integer, List<String>>();
    }

    public static CollectionDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Uses the application context so the long-lived singleton does not keep an
                    // Activity alive.
                    instance = new CollectionDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
        // Runs only versions above the old one; for example, upgrading from 1 to 3 runs the
        // entries for 2 and 3 and skips 1.
        for (Integer key : upgradeSql.keySet()) {
            if (key > oldVersion) {
                List<String> list = upgradeSql.get(key);
                for (String sql : list) {
                    sdb.execSQL(sql);
                }
            }
        }
        upgradeSql.clear();
    }

    private void createTables(SQLiteDatabase sdb) {
        try {
            // All CREATE statements share one transaction, so the tables are committed together.
            sdb.beginTransaction();
            // 收藏车辆表
            sdb.execSQL("CREATE TABLE 'collection' ('serialId' TEXT,'serialName' TEXT, 'carId' TEXT NOT NULL, 'carname' TEXT,'carImage' TEXT, 'cityId' TEXT NOT NULL, 'cityName' TEXT, 'carYearType' TEXT, 'matchStat' INTEGER DEFAULT(1), 'matchTime' INTEGER DEFAULT(0), primary key(carId, cityId))");
            // 删除记录表
            sdb.execSQL("CREATE TABLE 'del_collection' ('id' INTEGER PRIMARY KEY AUTOINCREMENT, 'carId' TEXT NOT NULL, 'cityId' TEXT NOT NULL)");
            // 经销商表
            sdb.execSQL("CREATE TABLE 'dealer' ('dealerId' TEXT NOT NULL,'carId' TEXT NOT NULL, 'cityId' TEXT NOT NULL, 'currentPrice' TEXT, 'lastMatchPrice' TEXT, primary key(dealerId, carId, cityId))");
            // 价格变动的经销商表
            sdb.execSQL("CREATE TABLE 'changed_dealer' ('dealerId' TEXT NOT NULL,'carId' TEXT NOT NULL, 'cityId' TEXT NOT NULL, 'lastMatchPrice' TEXT, 'lastMatchTime' TIMESTAMP default CURRENT_TIMESTAMP, primary key(dealerId, carId, cityId))");
            // 询过价的经销商表
            sdb.execSQL("CREATE TABLE 'asked_dealer' ('dealerId' TEXT NOT NULL,'carId' TEXT NOT NULL, 'cityId' TEXT NOT NULL, 'lastAskPrice' TEXT, 'lastAskTime' TIMESTAMP default CURRENT_TIMESTAMP, primary key(dealerId, carId, cityId))");
            sdb.setTransactionSuccessful();
            sdb.endTransaction();
        } catch (Exception e) {
        }
    }

}

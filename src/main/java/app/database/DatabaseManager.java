/*
 * Owns one SQLiteDatabase obtained from a nested SQLiteOpenHelper and hands it to callers. The
 * helper defines the chelun_welfare schema: the welfare, operators, city, car and violation
 * tables, none of them with a declared primary key. open() must run before getDatabase(), which
 * returns null until then.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

public class DatabaseManager {

    private SQLiteDatabase database;
    private boolean opened = false;
    private WelfareDatabaseHelper helper;

    public DatabaseManager(Context context) {
        this.helper = new WelfareDatabaseHelper(context);
    }


    public SQLiteDatabase getDatabase() {
        return this.database;
    }


    /**
     * getWritableDatabase creates the file and runs onCreate on first use, so this call may do
     * schema work. Returning this lets open() be chained straight after the constructor.
     */
    public DatabaseManager open() throws SQLException {
        this.database = this.helper.getWritableDatabase();
        this.opened = true;
        return this;
    }
    public static class WelfareDatabaseHelper extends SQLiteOpenHelper {
        WelfareDatabaseHelper(Context context) {
            // The version is fixed at 1. onCreate runs only when the database file does not exist
            // yet, and onUpgrade has no steps, so edits to these CREATE statements reach only
            // newly created databases.
            super(context, "chelun_welfare", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS makes each statement do nothing for a table that is already present.
            db.execSQL("CREATE TABLE IF NOT EXISTS welfare (" +
                    "id INTEGER," +
                    "title TEXT," +
                    "startHint INTEGER," +
                    "startTime TEXT," +
                    "bannerImg TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS operators (" +
                    "logo TEXT," +
                    "name TEXT," +
                    "type TEXT," +
                    "isnew TEXT"+
                    "ishot TEXT);");
            // Sub-cities share this table with their parents. parentcid holds the parent's cid and
            // is the column queryCitiesByParent filters on.
            db.execSQL("CREATE TABLE IF NOT EXISTS city(" +
                    "cid TEXT NOT NULL, "+
                    "name TEXT NOT NULL, " +
                    "apikey TEXT NOT NULL, " +
                    "needcap TEXT, " +
                    "requestdata TEXT, " +
                    "pushenable TEXT, " +
                    "iconiphone TEXT, " +
                    "iconandroid TEXT, " +
                    "msg TEXT, " +
                    "supc TEXT, " +
                    "paymentsupport TEXT, " +
                    "paymentavailable TEXT, " +
                    "params TEXT, " +
                    "hassubcities INTEGER, " +
                    "parentcid TEXT " +
                    ");");
            // sort_id sets the order in which listCars returns cars, and plate is the key used to
            // find and update a car.
            db.execSQL("CREATE TABLE IF NOT EXISTS car(" +
                    "remark TEXT, "+
                    "plate TEXT NOT NULL, " +
                    "type TEXT NOT NULL, " +
                    "cities TEXT, " +
                    "cities_name TEXT, " +
                    "params TEXT, "+
                    "sort_id INTEGER "+
                    ");");
            // Rows are tied to a car only by matching plate text, with no foreign key between the
            // two tables.
            db.execSQL("CREATE TABLE IF NOT EXISTS violation(" +
                    "plate TEXT NOT NULL, "+
                    "date TEXT NOT NULL, " +
                    "detail TEXT NOT NULL, " +
                    "money TEXT, " +
                    "point TEXT, " +
                    "pos_id TEXT, "+
                    "title TEXT, "+
                    "lng TEXT, "+
                    "lat TEXT, "+
                    "comms TEXT, "+
                    "times INTEGER, "+
                    "level INTEGER "+
                    ");");
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

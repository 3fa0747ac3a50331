/*
 * Singleton SQLiteOpenHelper for the draft database. getInstance builds the one instance lazily on
 * the application context. onCreate makes both tables the first time the file is opened. With the
 * version at 1, there is no older schema for onUpgrade to migrate from.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 草稿数据库: the Draft table (one row per unsent topic or reply) and the Images table (the images
 * of each draft, with their upload state). The columns are the ones DraftDao reads and writes.
 */
public class DraftDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    /**
     * The file getInstance opens; changing the name starts a fresh, empty database.
     */
    private static final String DATABASE_NAME = "chelun_draft.db";

    /**
     * volatile so a thread that sees a non-null instance also sees it fully constructed, which the
     * unlocked first check in getInstance needs.
     */
    private static volatile DraftDbHelper instance;
    private static final Object lock = new Object();

    private DraftDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DraftDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context keeps the long-lived instance from holding on to an
                    // activity.
                    instance = new DraftDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated run from failing on a table that is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS Draft ("
                + "d_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "d_title TEXT, "
                + "d_content TEXT, "
                + "d_img_path TEXT, "
                + "d_create_time INTEGER, "
                + "d_uid TEXT, "
                + "d_state INTEGER, "
                + "d_type INTEGER, "
                + "d_fid TEXT, "
                + "d_tid TEXT, "
                + "d_quote INTEGER, "
                + "d_img_success INTEGER, "
                + "d_bname TEXT, "
                + "d_img_success_path TEXT, "
                + "d_temp TEXT, "
                + "d_enble_loc INTEGER, "
                + "d_tag_id TEXT, "
                + "d_pub INTEGER, "
                + "d_auth_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Images ("
                + "image_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "image_url TEXT, "
                + "image_state INTEGER, "
                + "image_draft_id INTEGER, "
                + "image_success_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

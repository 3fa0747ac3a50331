package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ChattingMessageModel;

/**
 * Local message state: the users followed, the users still listed as strangers, and which voice
 * messages were heard. The unread counts of the two system conversations ("-2" replies to me, "-3"
 * admires) are the counters kept in the session prefs.
 */
public class MessageStore extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "chelun_message.db";

    /** Conversation id of the "replies to me" list. */
    public static final String UID_REPLY_ME = "-2";
    /** Conversation id of the "admires I received" list. */
    public static final String UID_ADMIRE_ME = "-3";

    private final Context context;

    public MessageStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS following (uid TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS stranger (uid TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS message_read (media_url TEXT PRIMARY KEY, is_read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFollowing(String uid) {
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        getWritableDatabase().insertWithOnConflict("following", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFollowing(String uid) {
        getWritableDatabase().delete("following", "uid = ?", new String[]{uid});
    }

    /**
     * A followed user is no longer a stranger.
     */
    public void clearStranger(String uid) {
        getWritableDatabase().delete("stranger", "uid = ?", new String[]{uid});
    }

    /**
     * Stores the read mark of a voice message, keyed by the url of its voice.
     */
    public void updateMessage(ChattingMessageModel model) {
        if (model.getNativeMedia() == null || TextUtils.isEmpty(model.getNativeMedia().getUrl())) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("media_url", model.getNativeMedia().getUrl());
        cv.put("is_read", model.getIs_read());
        getWritableDatabase().insertWithOnConflict("message_read", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Zeroes the unread counter of a system conversation once its list has been loaded.
     */
    public void clearUnread(String uid) {
        if (UID_REPLY_ME.equals(uid)) {
            UserSession.getPrefs(context).edit().putInt(UserSession.dorroTorMessage, 0).apply();
        } else if (UID_ADMIRE_ME.equals(uid)) {
            UserSession.getPrefs(context).edit().putInt(UserSession.praiseMeMessage, 0).apply();
        }
    }
}

/*
 * Stores analytics log rows in the log table and reads them back as ReportInfo lists for upload.
 * recordStartup writes a startup row and a duration row together, updateLastDuration later
 * rewrites the newest duration row with elapsed seconds, and insertAndFetch writes a type 1 row
 * and returns it. fetchUploadBatch and fetchPendingLogs first purge rows that were uploaded or
 * tried ten times, then select pending rows. Callers report results through markUploaded or
 * incrementUploadCount, which match rows by the id held in ReportInfo.startTime.
 */
package app.analytics.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import util.AppInfo;
import util.NetworkInfo;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.stats.ReportInfo;
import stats.SessionInfo;

/**
 * |存取日志.
 * |
 */
public class LogRepository {

    /**
     * Holds 1 until the first recordStartup on this instance writes it into the cold column, then
     * 0 until resetColdStart.
     */
    private int coldStart = 1;

    private Context context;

    public LogRepository(Context context) {
        this.context = context;
    }

    private void putBaseValues(SessionInfo log,ContentValues values) {
        putValues(log, values, null);
    }

    /**
     * Fills the columns shared by every row kind. An explicit uid wins and sets login to 1.
     * Otherwise the value from log.config.getChannel is used, with "0" and login 0 when it is
     * empty. When config is null, neither uid nor login is set, so the row keeps a NULL uid and
     * the default login of 0.
     */
    private void putValues(SessionInfo log,ContentValues values,String uid) {
        // With a null log, the NOT NULL base columns stay unset, so the caller's insert is
        // rejected.
        if (log == null || values == null) {
            return;
        }
        values.put("os_version", Build.VERSION.RELEASE);
        values.put("app_version", AppInfo.getVersionName(this.context));
        values.put("net_work",NetworkInfo.getNetworkType(this.context));
        values.put("app_channel", AppInfo.getChannel(this.context));
        values.put("guid", log.getGuid(this.context));
        values.put("sdk_version", "2.0.0");
        values.put("net_system", NetworkInfo.getNetSystem(this.context));
        if (!TextUtils.isEmpty(uid)) {
            values.put("uid", uid);
            values.put("login", 1);
        } else if (log.config != null) {
            String userId = log.config.getChannel(this.context);
            if (!TextUtils.isEmpty(userId)) {
                values.put("uid", userId);
                values.put("login", 1);
            } else {
                values.put("uid", "0");
                values.put("login", 0);
            }
        }
    }

    /**
     * Returns null when context is missing or the insert fails (insert returns -1); otherwise
     * returns a list holding just the new row.
     */
    public List<ReportInfo> insertAndFetch(SessionInfo session,String uid) {
        List<ReportInfo> preparedLogs = null;
        if (context == null) {
            return preparedLogs;
        }
        SQLiteDatabase db = LogDatabaseHelper.getInstance(context).getWritableDatabase();
        //insert log
        ContentValues values = new ContentValues();
        values.put("type", 1);
        // Wall-clock seconds; create_uptime below is seconds since boot, and duration gaps are
        // measured against it.
        values.put("create_time", System.currentTimeMillis()/1000);
        values.put("create_uptime", SystemClock.uptimeMillis()/1000);
        putValues(session, values, uid);
        long id = db.insert("log", null, values);
        if (id > 0) {
            //fetch log
            Cursor cursor = db.rawQuery("select"
                    + " id, create_time, os_version, app_version, app_channel, net_work, guid, uid, type,"
                    + " pjson, upload_status, upload_count, create_uptime, new, new_version, cold, login, sdk_version, net_system "
                    + " from log where id = ? ", new String[]{String.valueOf(id)});
            List<ReportInfo> reportInfoList = new ArrayList<ReportInfo>();
            while (cursor.moveToNext()) {
                addEntryFromCursor(cursor, reportInfoList);
            }
            preparedLogs = reportInfoList;
            cursor.close();
        }
        return preparedLogs;
    }

    /**
     * 0 means no version has been stored yet, which recordStartup treats as a fresh install.
     */
    public int getSavedVersionCode(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences("analytics_sdk", Context.MODE_PRIVATE);
    	return sharedPreferences.getInt("version_code", 0);
    }
    
    public void saveVersionCode(Context context,int versionCode){
    	SharedPreferences sharedPreferences = context.getSharedPreferences("analytics_sdk", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPreferences.edit();
    	editor.putInt("version_code", versionCode);
    	// commit writes synchronously, so the stored code is in place before the startup row is
    	// inserted.
    	editor.commit();
    }

    public void resetColdStart() {
        this.coldStart = 1;
    }

    public void recordStartup(SessionInfo appInfo) {
        if (context == null) {
            return;
        }
        SQLiteDatabase db = LogDatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("type", 2);
            values.put("create_time", System.currentTimeMillis() / 1000);
            values.put("create_uptime", SystemClock.uptimeMillis() / 1000);
            int currentVersionCode = AppInfo.getVersionCode(context);
            int savedVersionCode = getSavedVersionCode(context);
            // Example: stored 0 and current 5 sets new; stored 4 and current 5 sets new_version;
            // stored 5 and current 5 sets neither, and both columns keep their default 0.
            if(currentVersionCode > savedVersionCode){
            	if(savedVersionCode == 0){
            		values.put("new", 1);
            	}else{
            		values.put("new_version", 1);
            	}
            }
            values.put("cold", coldStart);
            // Only the first startup after construction or resetColdStart is recorded as cold.
            coldStart = 0;
            // Saved before the insert, so a failed insert still counts this version as seen.
            saveVersionCode(context,AppInfo.getVersionCode(context));
            putBaseValues(appInfo, values);
            db.insert("log", null, values);
            //insert duration
            ContentValues durationValues = new ContentValues();
            // A duration row starts with no pjson; updateLastDuration fills it in later, and
            // fetchUploadBatch holds back the newest one.
            durationValues.put("type", 4);
            durationValues.put("create_time", System.currentTimeMillis() / 1000);
            durationValues.put("create_uptime", SystemClock.uptimeMillis() / 1000);
            putBaseValues(appInfo, durationValues);
            db.insert("log", null, durationValues);
            // Both rows are committed together; if anything throws, neither is kept.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void resetSessionCounter() {
        sessionCounter = 0;
    }

    private int sessionCounter;

    /**
     * Works like fetchUploadBatch but returns only type 3 rows, at most 100 in id order. It also
     * selects event_name, so the cursor has 20 columns and addEntryFromCursor reads the event name
     * from it.
     */
    public List<ReportInfo> fetchPendingLogs() {
        List<ReportInfo> preparedLogs = null;
        if (context == null) {
            return preparedLogs;
        }
        preparedLogs = new ArrayList<ReportInfo>();
        SQLiteDatabase db = LogDatabaseHelper.getInstance(context).getWritableDatabase();
        // The purge and the read share one transaction, so the rows returned reflect the table
        // just after the purge.
        db.beginTransaction();
        try {
            //delete dirty_row
            db.delete("log", "upload_status = ? or upload_count >= ? ", new String[]{"1", "10"});
            //query fetched_row
            Cursor cursor = db.rawQuery("select"
                    + " id, create_time, os_version, app_version, app_channel, net_work, guid, uid, type,"
                    + " pjson, upload_status, upload_count, create_uptime, new, new_version, cold, login, sdk_version, event_name, net_system "
                    + " from log where upload_status = 0 "
                    + " and upload_count < 10 "
                    + " and type == 3 "
                    + " order by id limit 100", null);
            while (cursor.moveToNext()) {

                addEntryFromCursor(cursor,preparedLogs);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return preparedLogs;
    }

    /**
     * Updates only the newest duration row; earlier ones keep their last value. Example: a row
     * created at uptime 120 s and updated at 300 s gets a gap of 180.
     */
    public void updateLastDuration() {
        if (context == null) {
            return;
        }
        SQLiteDatabase db = LogDatabaseHelper.getInstance(context).getWritableDatabase();
        long id;
        long createUptime;
        Cursor durCursor = db.rawQuery("select"
                + " id, create_uptime"
                + " from log where type = ? "
                + " order by id desc limit 1", new String[]{String.valueOf(4)});
        // With no duration row, the cursor is simply closed and nothing changes.
        if (durCursor.getCount() > 0) {
            durCursor.moveToFirst();
            id = durCursor.getLong(0);
            createUptime = durCursor.getLong(1);
            durCursor.close();
            //update an log of duration
            ContentValues durValues = new ContentValues();
            long gap = SystemClock.uptimeMillis() / 1000 - createUptime;
            StringBuilder sb = new StringBuilder();
            // This text goes into pjson; addEntryFromCursor passes it to JsonParser and keeps the
            // raw string in sessionKey either way.
            sb.append("{ \"").append("dur").append("\"= ").append(gap).append("}");
            durValues.put("pjson", sb.toString());
            db.update("log", durValues, "id = ?", new String[]{String.valueOf(id)});
        } else {
            durCursor.close();
        }
    }

    /**
     * Sets upload_status to 1 so that the next fetch deletes these rows; ReportInfo.startTime
     * carries the row id read from column 0.
     */
    public void markUploaded(List<ReportInfo> uploadedEvents) {
        if (context == null || uploadedEvents == null) {
            return;
        }
        SQLiteDatabase db = LogDatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            //update upload_status of fetched_row to 1
            for (ReportInfo r : uploadedEvents) {
                ContentValues values = new ContentValues();
                values.put("upload_status", "1");
                db.update("log", values, "id = ?", new String[]{String.valueOf(r.startTime)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes lastIndex + 1, where lastIndex is the upload_count read at fetch time, so 3 becomes
     * 4. Once the count reaches 10, the next fetch deletes the row.
     */
    public void incrementUploadCount(List<ReportInfo> preparedEvents) {
        if (context == null || preparedEvents == null) {
            return;
        }
        SQLiteDatabase db = LogDatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            //fail_upload_count++
            for (ReportInfo event : preparedEvents) {
                ContentValues values = new ContentValues();
                values.put("upload_count", event.lastIndex + 1);
                db.update("log", values, "id = ?", new String[]{String.valueOf(event.startTime)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns up to 100 non-duration rows, followed by up to 99 duration rows, each group in id
     * order. It runs the same purge of uploaded or exhausted rows first.
     */
    public List<ReportInfo> fetchUploadBatch() {
        List<ReportInfo> preparedLogs = null;
        if (context == null) {
            return preparedLogs;
        }
        preparedLogs = new ArrayList<ReportInfo>();
        SQLiteDatabase db = LogDatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            //delete dirty_row and fetched_row
            db.delete("log", "upload_status = ? or upload_count >= ? ", new String[]{"1", "10"});
            //query fetched_row
            Cursor cursor = db.rawQuery("select"
                    + " id, create_time, os_version, app_version, app_channel, net_work, guid, uid, type,"
                    + " pjson, upload_status, upload_count, create_uptime, new, new_version, cold, login, sdk_version, net_system "
                    + " from log where upload_status = 0 "
                    + " and upload_count < 10 "
                    + " and type != 4 "
                    + " order by id limit 100", null);
            while (cursor.moveToNext()) {
                addEntryFromCursor(cursor,preparedLogs);
            }
            cursor.close();
            //query durations; the newest one is still running and stays behind
            Cursor durCursor = db.rawQuery("select"
                    + " id, create_time, os_version, app_version, app_channel, net_work, guid, uid, type,"
                    + " pjson, upload_status, upload_count, create_uptime, new, new_version, cold, login, sdk_version, net_system "
                    + " from log where upload_status = 0 "
                    + " and upload_count < 10 "
                    + " and type == 4 "
                    + " order by id limit 100", null);
            // Example: pending durations with ids 7, 9 and 12 give a count of 3, so positions 0
            // and 1 (ids 7 and 9) are added and 12 stays behind. With one or zero rows, nothing is
            // added.
            int durCount = durCursor.getCount();
            if (durCount > 1) {
                for (int i = 0; i < durCount - 1; i++) {
                    durCursor.moveToPosition(i);
                    addEntryFromCursor(durCursor,preparedLogs);
                }
            }
            durCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return preparedLogs;
    }

    /**
     * Maps one cursor row to a ReportInfo by column position, so every query that feeds it must
     * list columns in the same order up to sdk_version at index 17. create_uptime at index 12 is
     * not read.
     */
    private void addEntryFromCursor(Cursor cursor, List<ReportInfo> preparedLogs) {
        ReportInfo info = new ReportInfo();
        info.startTime = cursor.getLong(0);
        info.time = cursor.getLong(1);
        info.systemVersion = cursor.getString(2);
        info.appVersion = cursor.getString(3);
        info.appChannel = cursor.getString(4);
        info.network = cursor.getString(5);
        info.group = cursor.getString(6);
        try {
            // A NULL or non-numeric uid throws here, which leaves userId unset.
            info.userId = Long.valueOf(cursor.getString(7));
        } catch (Exception e) {
        }
        int type = cursor.getInt(8);
        String sessionData = cursor.getString(9);
        info.sessionKey = sessionData;
        if(!TextUtils.isEmpty(sessionData)){
        	try {
        		JsonParser parser = new JsonParser();
        		info.params = parser.parse(sessionData);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        // retryCount takes upload_status, and lastIndex takes upload_count.
        info.retryCount = cursor.getInt(10);
        info.lastIndex = cursor.getInt(11);
        info.isNew = cursor.getInt(13);
        info.isNewVersion = cursor.getInt(14);
        info.coldStart = cursor.getInt(15);
        info.loginState = cursor.getInt(16);
        info.sdkVersion = cursor.getString(17);
        // event_name is only selected in the 20-column query
        String eventType = "" ;
        // With 19 columns, net_system is at index 18; with 20, event_name is at 18 and net_system
        // at 19. Any other count sets neither.
        if(cursor.getColumnCount() == 19){
        	info.networkDetail = cursor.getString(18);
        }else if(cursor.getColumnCount() == 20){
          	eventType = cursor.getString(18);
          	info.networkDetail = cursor.getString(19);
        }
        // A type outside 1 to 4 leaves eventName unset.
        switch (type){
	        case 1:
	        	//new
	        	info.eventName = "sys_newreg";
	        	break;
	        case 2: 
	        	//startup
	        	info.eventName = "sys_startup";
	        	break;
	        case 3: 
	        	//event
	        	if(eventType != null && (!eventType.equals("")))
	        		info.eventName = eventType;
	        	else
	        		info.eventName = "analytics_sdk_default";
	        	break;
	        case 4:
	        	info.eventName = "sys_duration";
	        	break;
        }
        preparedLogs.add(info);
    }
}

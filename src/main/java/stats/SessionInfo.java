/*
 * Holds the device and app fields sent with every report, the log repository, and the timer that
 * drives periodic event uploads. StatsAgent.init fills the fields once, the uploaders read them,
 * and startTimer schedules an UploadTimerTask that starts an EventUploader each minute.
 */
package stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.log.LogRepository;

import util.digest.SignUtil;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import upload.Uploader;

public class SessionInfo {

    public StatsAgent.ConfigProvider config;
    public String os = "android";
    public String udid;
    public String appKey;
    public String deviceType;
    public String model;
    public String resolution;
    public int checkFlag = 0;
    public String mac;
    public String imei;
    public String country;
    public String language;

    public LogRepository uploader;

    public Context appContext;
    public Timer timer;

    private Random random = new Random();

    /**
     * Signs the provider's oudid (only when a config is set), the current time in milliseconds and
     * a random int, so each call feeds different input to sign.
     */
    public String generateUdid(Context context) {
        final StringBuilder builder = new StringBuilder();
        if (config != null) {
            builder.append(config.getOudid(context));
        }
        builder.append(System.currentTimeMillis()).append(random.nextInt());
        return SignUtil.sign(builder.toString());
    }

    /**
     * The install's analytics id: made once by generateUdid and kept in the analytics_sdk prefs.
     */
    public String getGuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("analytics_sdk", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (TextUtils.isEmpty(guid)) {
            guid = generateUdid(context);
            // commit writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString("guid", guid).commit();
        }
        return guid;
    }

    public void startTimer() {
        // Overwrites the field without cancelling an existing timer, so callers cancel the old one
        // first, as AllDataUploader does; the first run comes after 60,000 ms, then every 60,000
        // ms.
        timer = new Timer();
        timer.schedule(new UploadTimerTask(this), 60 * 1000, 60 * 1000);
    }

    protected class UploadTimerTask extends TimerTask {

        private SessionInfo session;

        public UploadTimerTask(SessionInfo session) {
            this.session = session;
        }

        @Override
        public void run() {
            Uploader.uploadEvents(session);
        }
    }

}

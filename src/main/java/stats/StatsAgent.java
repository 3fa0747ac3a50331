/*
 * Static entry point that owns the single shared SessionInfo and forwards activity lifecycle calls
 * to ActivityTracker. init must run before uploads do anything: until it creates the session and
 * its LogRepository, isInitialized is false and every uploader thread returns at once. A
 * LifecycleListener is attached to the tracker when the class loads, so foreground and background
 * transitions start uploads or stop the timer.
 */
package stats;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.analytics.log.LogRepository;

import util.AppInfo;
import app.common.Logger;

import java.util.Locale;

import upload.Uploader;

/**
 * 统计sdk 入口类
 *
 */
public class StatsAgent {

    /**
     * Null until init; after that it is not replaced, so later init calls keep the first provider
     * and device values.
     */
    static SessionInfo session;

    private final static ActivityTracker.TrackerListener listener = new LifecycleListener();

    public static void reportRegister(Context context, String appKey) {
        if (context == null) {
            Logger.log("unexpected null context in onReg");
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        // session may still be null here; RegisterUploader checks isInitialized before touching
        // it.
        Uploader.uploadRegister(session, appKey);
    }

    public static void onResume(Activity activity) {
        if (activity == null) {
            Logger.log("unexpected null context in onResume");
            return;
        }
        ActivityTracker.getInstance().onActivityResumed(activity);
    }

    public static void onPause(Activity activity) {
        if (activity == null) {
            Logger.log("unexpected null context in onPause");
            return;
        }
        ActivityTracker.getInstance().onActivityPaused(activity);
        // The duration is recorded only once init has created the repository.
        if (isInitialized()) {
            session.uploader.updateLastDuration();
        }
    }

    public static void onTerminate(Context context) {
        ActivityTracker.getInstance().clear();
        if (isInitialized()) {
            session.uploader.resetColdStart();
            session.uploader.updateLastDuration();
        }

        // Same timer cleanup as the background path in LifecycleListener, so no periodic upload
        // keeps running after termination.
        if (session != null && session.timer != null) {
            session.timer.cancel();
            session.timer = null;
        }
    }

    public static void init(Context context, ConfigProvider provider) {
        if (session == null) {
            session = new SessionInfo();

            if (provider != null) {
                session.config = provider;
                session.udid = provider.getOudid(context);
                session.deviceType = provider.getDeviceType(context);
                session.appKey = provider.getAppKey();
            }

            session.model = Build.MODEL.toLowerCase(Locale.getDefault());
            session.resolution = AppInfo.getResolution(context);
            // Rooted devices give 1, others 0; it is sent as "ck".
            session.checkFlag = AppInfo.isRooted() ? 1 : 0;
            session.mac = AppInfo.getMac(context);
            session.imei = AppInfo.getImei(context);
            session.country = Locale.getDefault().getCountry();
            session.language = Locale.getDefault().getLanguage();
            session.uploader = new LogRepository(context);
            // Uploader threads read this for network checks; the application context outlives any
            // single activity.
            session.appContext = context.getApplicationContext();
        }
    }

    public static boolean isInitialized() {
        return session != null && session.uploader != null;
    }

    static {
        // Runs at class load, so the listener is attached even before init is called.
        ActivityTracker.getInstance().addListener(listener);
    }

    public interface ConfigProvider {

        public String getOudid(Context context);

        public String getChannel(Context context);

        public String getDeviceType(Context context);

        public String getAppKey();
    }
}

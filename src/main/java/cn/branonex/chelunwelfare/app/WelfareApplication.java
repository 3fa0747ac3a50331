/*
 * Application subclass that sets up the process on start: logging, Umeng online config, the image
 * and file caches, voice recording, the Baidu map SDK, both location wrappers, the push click
 * handler, the HTTP executor and the stats agents. It also holds process-wide state: the static
 * context, the alarm count used by AlarmReceiver, a selection set and key-value map, cached
 * service categories and lazily built database helpers. Static values last only as long as the
 * process.
 */
package cn.branonex.chelunwelfare.app;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import base.BaseApplication;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import app.database.MessageStore;
import http.HttpExecutor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import app.common.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import stats.StatsAgent;
import storage.AppStorage;
import storage.StorageConfiguration;

import cn.branonex.dalribex.DalribexManager;
import cn.branonex.chelunwelfare.model.main.ServiceCategory;
import cn.branonex.common.voice.VoiceRecorder;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WelfareApplication extends BaseApplication {

    private LocationHelper locationHelper;


    private MessageStore dataManager;
    private static app.database.DraftDao shareManager;
    static Context appContext;

    public LocationTracker locationTracker;

    /**
     * 提醒闹钟计数
     */
    public static int alarmCount = 0;
    public static Set<String> selectedKeys = new HashSet<String>();
    public static Map<String, String> keyValueMap = new HashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because getCity, called later from initStatistics, and the lazy getters read
        // this static context.
        appContext = this;
        // 初始化LogConfig
        Logger.init("WelfareLog");
        // 获取友盟在线参数
        MobclickAgent.updateOnlineConfig(getApplicationContext());

        // A quarter of the VM heap limit, kept as an int; the memory cache gets this but at least
        // 5 MB, so a 64 MB limit gives 16 MB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 4);
        // 初始化ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPriority(3)
                .memoryCache(new LruMemoryCache(Math.max(maxMemory, 5 * 1024 * 1024))).threadPoolSize(4)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);



        // 初始化AppStorage
        StorageConfiguration sc = new StorageConfiguration.Builder(getApplicationContext()).threadPoolSize(3)
                .fileNameGenerator(new HashCodeFileNameGenerator()).cacheSize(500)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        AppStorage.getInstance().init(sc);

        // 初始化语音
        VoiceRecorder.getInstance().init(this);
        // The Baidu SDK is initialised before the two location wrappers create their clients.
        SDKInitializer.initialize(getApplicationContext());
        locationHelper = new LocationHelper(this);
        locationTracker = new LocationTracker(this);
        // umeng推送处理
        PushAgent.getInstance(this).setNotificationClickHandler(new PushRouter());

        // 初始化HttpExecutor
        HttpExecutor.getInstance().init(this);
        // stats agent 初始化
        StatsAgent.init(this, new WelfareInfoProvider(this));
        // Runs after PushAgent has its click handler, and reads the push registration id and the
        // saved city.
        initStatistics();

    }

    private void initStatistics() {
        DalribexManager.init(this, "ChelunWelfare");
        DalribexManager.getInstance().setCity(getCity());
        DalribexManager.getInstance().setTabs(65, 187);
        DalribexManager.getInstance().setChannelId(PushAgent.getInstance(this).getRegistrationId());
        // DalribexManager results are handed to a UrlOpener built on this application.
        DalribexManager.getInstance().setResultListener(new UrlOpener(this));
    }

    /**
     * Reads the saved city from default preferences through the static context, and returns
     * Beijing when none is stored.
     */
    public String getCity() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getString("location_city", "北京");
    }

    /**
     * The cast throws ClassCastException if the activity's application is not a
     * WelfareApplication.
     */
    public static WelfareApplication getApp(Activity activity) {
        return (WelfareApplication) activity.getApplication();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    /**
     * Cached category list; null until setServiceCategories is called, and not saved anywhere.
     */
    private List<ServiceCategory> serviceCategories;

    public List<ServiceCategory> getServiceCategories() {
        return serviceCategories;
    }

    public void setServiceCategories(List<ServiceCategory> serviceCategories) {
        this.serviceCategories = serviceCategories;
    }

    /**
     * Synchronized so that callers on different threads share one lazily built MessageStore on the
     * app context.
     */
    public synchronized MessageStore getDataManager() {
        if (dataManager == null) {
            dataManager = new MessageStore(appContext);
        }
        return dataManager;
    }

    /**
     * A null or empty key gives null without looking up the map; an unknown key also gives null.
     */
    public static String getMappedValue(String key) {
        return TextUtils.isEmpty(key) ? null : keyValueMap.get(key);
    }

    /**
     * Lazily builds one DraftDao on the static app context, so onCreate must have run first.
     */
    public static app.database.DraftDao getShareManager() {
        if (shareManager == null) {
            shareManager = new app.database.DraftDao(appContext);
        }
        return shareManager;
    }
}

/*
 * Hosts the home tab bar. Checking a radio button hides the current fragment and then shows, or
 * creates on first use, the fragment tagged "group:" plus the button id. onCreate syncs user info
 * at most every three hours, starts a service-list fetch and location tracking, and sizes a
 * full-width drawer that opens only when a cached screen picture applies. It also posts
 * screenTimerRunnable after one minute and starts a CountdownTask thread next to a
 * CountdownHandler. The helper objects created here all receive this activity, and many fields are
 * package-visible. Back exits only on a second press.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import api.UserApi;
import api.WelfareApi2;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.common.voice.VoiceRecorder;
import app.common.CommonUtils;
import app.common.LocationTracker;
import stats.StatsAgent;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    int tabCount = 3;
    private FragmentManager fragmentManager;
    private Fragment currentFragment = null;
    boolean spreeVisible = false;
    int backPressCount = 0;
    private boolean messageDirty = false;
    /**
     * Messages go to MainMessageCallback; the same handler also runs the delayed exit-reset and
     * screen-timer tasks.
     */
    Handler handler = new Handler(new MainMessageCallback(this));

    RadioGroup tabGroup;
    View redPackView;
    TextView timerView;
    View navigationDrawer;
    DrawerLayout drawerLayout;
    private Thread loadThread;
    Handler loadHandler;
    /**
     * 1 * 60 * 1000 = 60000 ms, the delay before screenTimerRunnable first runs.
     */
    long screenTimerDelay = 1 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsUtils.trackEvent(this, "101_homepage");
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();

        tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
        tabGroup.setOnCheckedChangeListener(this);

        SharedPreferences preferences = UserSession.getPrefs(this);
        String phone = UserSession.getUser(this).getPhoneNumber();
        // The last sync time is stored per phone number, so each account keeps its own throttle.
        long lastSyncTime = preferences.getLong("time_sync_user_" + phone, 0);
        // uptimeMillis counts from boot, so after a reboot the stored value can exceed the current
        // one; the first test catches that and forces a sync. Otherwise a sync happens only after
        // 3 * 60 * 60 * 1000 = 10,800,000 ms.
        if (SystemClock.uptimeMillis() < lastSyncTime || SystemClock.uptimeMillis() - lastSyncTime > 3 * 60 * 60 * 1000) {
            WelfareApi2.getInstance().syncUserInfo(null);
            // The time is saved as soon as the request is sent, with a null callback, so a failed
            // sync still waits out the full interval.
            preferences.edit().putLong("time_sync_user_" + phone, SystemClock.uptimeMillis()).apply();
        }

        timerView = (TextView) findViewById(R.id.btn_open_screen_timer);
        timerView.setOnClickListener(new HideBannerClickListener(this));
        redPackView = findViewById(R.id.redPackView);
        redPackView.setOnClickListener(new SelectSecondTabListener(this));
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);

        loadServiceList();
        LocationTracker locationTracker = LocationTracker.getInstance(this);
        locationTracker.addListener(new LocationCallback(this));
        locationTracker.start();

        navigationDrawer = findViewById(R.id.navigation_drawer);
        ViewGroup.LayoutParams params = navigationDrawer.getLayoutParams();

        // The drawer is made as wide as the screen, so when open it covers the whole view.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = CommonUtils.getScreenWidth(this);
        navigationDrawer.setLayoutParams(params);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView imageView = (ImageView) navigationDrawer.findViewById(R.id.imageView);
        ImageView arrowView = (ImageView) navigationDrawer.findViewById(R.id.arrowView);
        // The arrow starts hidden; the touch listener receives both the arrow and its animator.
        arrowView.setVisibility(View.GONE);

        // Alpha runs 1 to 0 to 1 over 1000 ms, and each repeat reverses, so it pulses forever once
        // started.
        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrowView, "alpha", 1, 0, 1).setDuration(1000);
        arrowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        arrowAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        navigationDrawer.setOnTouchListener(new TouchShowListener(this, arrowView, arrowAnimator));

        // The drawer is opened only when a screen picture is cached for the request time
        SharedPreferences drawerPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        long requestTime = drawerPrefs.getLong("request_time_screen_picture", 0L);
        boolean shouldOpenDrawer = false;
        // A request time of 0 means no picture was ever requested. A same-day request uses
        // screenPicture0, a next-day request uses screenPicture1, and any other day leaves the
        // drawer closed. The image is passed to the loader even when the stored string is empty.
        if (requestTime > 0) {
            if (CommonUtils.isSameDay(requestTime, System.currentTimeMillis())) {
                String picture = drawerPrefs.getString("screenPicture0", "");
                shouldOpenDrawer = !TextUtils.isEmpty(picture);
                ImageLoader.getInstance().displayImage(picture, imageView, CommonUtils.getPlainImageOptions());
            } else if (CommonUtils.isNextDay(requestTime, System.currentTimeMillis())) {
                String picture = drawerPrefs.getString("screenPicture1", "");
                shouldOpenDrawer = !TextUtils.isEmpty(picture);
                ImageLoader.getInstance().displayImage(picture, imageView, CommonUtils.getPlainImageOptions());
            }
        }

        // The drawer opens only with a non-empty picture and CommonUtils' approval; otherwise it
        // is locked closed so it cannot be swiped open.
        if (shouldOpenDrawer && CommonUtils.shouldShowScreenPicture(drawerPrefs)) {
            drawerLayout.openDrawer(navigationDrawer);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        handler.postDelayed(screenTimerRunnable, screenTimerDelay);

        startLoadThread();
    }

    /**
     * Each call starts a new thread and replaces loadHandler.
     */
    private void startLoadThread() {
        loadThread = new Thread(new CountdownTask(this));
        loadThread.start();
        loadHandler = new CountdownHandler(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleJumpExtra, and the handleJumpExtra call in onResume, read this new
        // intent instead of the one the activity started with.
        setIntent(intent);
        handleJumpExtra();

        // A missing "fragment" extra selects the first tab; the index must be below the group's
        // child count.
        int fragmentIndex = intent.getIntExtra("fragment", 0);
        ((RadioButton) tabGroup.getChildAt(fragmentIndex)).setChecked(true);
    }

    /**
     * "home", "activity", "service" and "community" click tab children 0 to 3, and other values
     * are ignored. onResume calls this too, so the jump is applied again on each resume while the
     * intent still carries it.
     */
    private void handleJumpExtra() {
        String jump = getIntent().getStringExtra("jump");
        if (!TextUtils.isEmpty(jump)) {
            switch (jump) {
                case "home":
                    tabGroup.getChildAt(0).performClick();
                    break;
                case "activity":
                    tabGroup.getChildAt(1).performClick();
                    break;
                case "service":
                    tabGroup.getChildAt(2).performClick();
                    break;
                case "community":
                    tabGroup.getChildAt(3).performClick();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        handleJumpExtra();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // The tag is derived from the checked id, so each tab's fragment is created once and then
        // shown or hidden on later switches.
        String tag = "group:" + checkedId;

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            String className = "";

            switch (checkedId) {
                case R.id.radioButton1:
                    StatsUtils.trackEvent(this, "101_homebar", "首页");
                    className = MainFragment.class.getName();
                    break;
                case R.id.radioButton2:
                    StatsUtils.trackEvent(this, "101_homebar", "活动");
                    className = WelfareFragment.class.getName();
                    break;
                case R.id.radioButton3:
                    StatsUtils.trackEvent(this, "101_homebar", "服务");
                    className = ServiceFragment.class.getName();
                    break;
                case R.id.radioButton4:
                    StatsUtils.trackEvent(this, "101_homebar", "晒单");
                    className = ForumTopicFragment.class.getName();
                    break;
                case R.id.radioButton5:
                    StatsUtils.trackEvent(this, "101_homebar", "我的");
                    className = PersonalFragment.class.getName();
                    break;
            }
            // An unknown id returns before currentFragment changes and before
            // transaction.commitAllowingStateLoss() is called.
            if (className.equals("")) {
                return;
            }
            fragment = Fragment.instantiate(group.getContext(), className);
            transaction.add(R.id.container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // The popup is dismissed before the switch commits, and messageDirty records that it
        // should come back.
        pauseBackgroundTask();
        currentFragment = fragment;

        transaction.commitAllowingStateLoss();

        // The red-pack button is always hidden on the third tab; on other tabs it follows
        // spreeVisible.
        if (checkedId == R.id.radioButton3) {
            redPackView.setVisibility(View.GONE);
        } else {
            redPackView.setVisibility(spreeVisible ? View.VISIBLE : View.GONE);
        }
        try {
            // The popup is reshown only when switching to the second tab after pauseBackgroundTask
            // dismissed it, and clearing messageDirty limits that to once per dismissal.
            if (checkedId == R.id.radioButton2 && messageDirty
                    && WelfareFragment.headerAnchor != null && WelfareFragment.headerPopup != null) {
                WelfareFragment.headerPopup.showAsDropDownSafely(WelfareFragment.headerAnchor);
                messageDirty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets messageDirty only when headerPopup exists, so the second tab knows to call
     * headerPopup.showAsDropDownSafely(headerAnchor) again.
     */
    private void pauseBackgroundTask() {
        try {
            if (WelfareFragment.headerPopup != null) {
                messageDirty = true;
                WelfareFragment.headerPopup.dismissSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call raises pendingRequests by two, one per request; nothing in this class lowers it.
     */
    final void loadUnreadCounts() {
        //update new message count
        pendingRequests += 1;
        WelfareApi2.getInstance().getNewMessageCount(new MainUnreadCountCallback(this, this, "获取用户新消息数量"));

        //update user message
        pendingRequests += 1;
        UserApi.getInstance().getNotifyCount(new MainUnreadFetchCallback(this, this, "获取车轮消息"));
    }

    int pendingRequests = 0;

    private void loadServiceList() {
        WelfareApi2.getInstance().getServiceEntries(new ServiceCategoryCallback(this, this, "获取服务列表", false));
    }

    public void showSpreeIfNeeded(int count, boolean isLoaded) {
        // The spree layout is shown only when nothing is loaded yet and the count is exactly 1; it
        // is never hidden here.
        if (!isLoaded && count == 1) {
            findViewById(R.id.spreeLayout).setVisibility(View.VISIBLE);
        }
    }

    public void obtainSpree(View view) {
        WelfareApi2.getInstance().obtainSpree(new SpreeClaimCallback(this, view.getContext(), "领取大礼包", true), "newer_welcome");
    }

    public void setSpreeVisible(boolean visible) {
        // Only the flag changes; redPackView picks it up on the next tab change.
        spreeVisible = visible;
    }

    /**
     * Exits only on a second back press; the first one schedules exitResetRunnable.
     */
    @Override
    public void onBackPressed() {
        if (backPressCount == 0) {
            backPressCount = 1;
            // The first press arms a 2000 ms exitResetRunnable; this class itself never sets
            // backPressCount back to 0.
            handler.postDelayed(exitResetRunnable, 2000);
        } else {
            super.onBackPressed();
        }
    }

    private Runnable exitResetRunnable = new ResetCounterTask(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatsAgent.onTerminate((Context) this);
        VoiceRecorder.getInstance().destory();
        // Cancels the pending screenTimerRunnable so it does not run after destruction, then drops
        // every registered listener.
        handler.removeCallbacks(screenTimerRunnable);

        listeners.clear();
    }

    public void loadUserStats() {
        WelfareApi2.getInstance().getUserStatsInfo(new SpreeInfoCallback(this, this, "获取用户统计数据"));
    }

    private Runnable screenTimerRunnable = new RepeatingRefreshTask(this);

    /**
     * Listeners added through addListener; nothing in this class calls onChanged on them.
     */
    List<OnChangeListener> listeners = new ArrayList<>(4);

    public void addListener(OnChangeListener listener) {
        listeners.add(listener);
    }

    public interface OnChangeListener {
        void onChanged(int kind);
    }
}

/*
 * Splash screen that decides where the app starts. onCreate shows the background, refreshes splash
 * pictures at most once a day, starts an update check guarded by a 2 s timeout, starts location
 * and may hook push registration. Whichever comes first, the update reply or the timeout, leads to
 * proceedToNextScreen, which picks the welcome pages, the sign-in entry, or a token refresh or
 * user data load under a 5 s expiry. The two counted data callbacks decrement pendingRequests;
 * when it reaches zero before the expiry fires, checkPhoneNumber picks the final screen. The
 * shared handler, flags and runnables are how these callbacks coordinate.
 */
package cn.branonex.chelunwelfare.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import api.UserApi;
import api.WelfareApi2;

import app.common.CommonUtils;
import app.common.ImageUtil;
import app.common.WelfareCallback;

import util.AppInfo;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.LocationHelper;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.login.PhoneNumberActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

	/**
	 * Created with the activity, so it posts to the main thread; the callbacks use it to post or
	 * cancel the runnables below.
	 */
	Handler handler = new Handler();

	Runnable mainRunnable = new StartMainTask(this);
	Runnable signInletRunnable = new StartSignInletTask(this);

	/**
	 * Set by SplashTimeoutTask; once it is true, UpdateReturnListener returns early, so the
	 * timeout and the update reply never both proceed.
	 */
	boolean timedOut = false;
	Runnable timeoutRunnable = new SplashTimeoutTask(this);

	/**
	 * Counts the login-info and stats requests still in flight. UserDataCallback and
	 * UserStatsCallback each decrement it, and only the reply that brings it to zero navigates.
	 */
	int pendingRequests = 0;
	/**
	 * Set by SplashExpireTask; after that, late data replies no longer navigate.
	 */
	boolean splashExpired = false;
	Runnable expireRunnable = new SplashExpireTask(this);

	// Lets the dialog listener reach the private dialog method.
	static void openForceUpdateDialog(StartActivity activity, UpdateResponse updateInfo) {
		activity.showForceUpdateDialog(updateInfo);
	}

	// Lets the token callback reach the private loading method.
	static void startLoadingUserData(StartActivity activity, String acToken) {
		activity.loadUserData(acToken);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		ImageView iv_bg = (ImageView) findViewById(R.id.iv_start_bg);
		Bitmap decodeStartBackgoundBitmap = ImageUtil.decodeRawResource(this,
				R.drawable.bg_start_screen);
		iv_bg.setImageBitmap(decodeStartBackgoundBitmap);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A missing timestamp defaults to 0, the epoch, which is never the same day as now, so the
		// first launch always requests the pictures.
		long requestTime = prefs.getLong("request_time_screen_picture", 0);
		if (!CommonUtils.isSameDay(requestTime, System.currentTimeMillis())) {
			requestScreenPictures();
		}
		// 检测更新
		CommonUtils.checkUpdate(this,
				new UpdateReturnListener(this));
		// 设置超时检测机制
		handler.postDelayed(timeoutRunnable, 2000); // 2000 millis

		// 启动定位
		final LocationHelper locationHelper = WelfareApplication.getApp(this).getLocationHelper();
		// Location runs alongside the update check; StartLocationCallback stops the helper after
		// the first fix.
		locationHelper.setListener(new StartLocationCallback(this, locationHelper));
		locationHelper.start();

		// 注册设备
		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.enable();

		// Time of the last upload answered with code 0, or 0 if there has been none.
		long lastRegisterTime = prefs.getLong("add_device_token", 0);
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. A stamp 25 hours old hooks the callback;
		// one 23 hours old does not.
		if ((System.currentTimeMillis() - lastRegisterTime) > 24 * 60 * 60 * 1000) {
			pushAgent.setRegisterCallback(new PushRegisterCallback(this, pushAgent));
		}
	}

	/**
	 * Asks for the splash page list; ScreenPictureCallback stores the URLs and the request time.
	 */
	private void requestScreenPictures() {
		WelfareApi2 api = WelfareApi2.getInstance();
		WelfareCallback<JSONObject> callback = new ScreenPictureCallback(this, this, "获取开屏页图");
		api.getOpenScreenPages(callback);
	}

	/**
	 * Uploads the push registration id. An empty id returns without sending a request.
	 */
	final void registerDeviceToken() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		final String deviceToken = UmengRegistrar.getRegistrationId(this);
		if (TextUtils.isEmpty(deviceToken)) {
			return;
		}
		final UserApi api = UserApi.getInstance();
		final WelfareCallback<JSONObject> apiCallback =
				new DeviceTokenCallback(this, this, "添加设备token", preferences);
		api.sendPushMessage(apiCallback, deviceToken);
	}

	/**
	 * 显示升级导引
	 */
	public void showUpdateDialog(final UpdateResponse updateInfo) {
		// Shown for an optional update; both button listeners check isForceUpdate again to decide
		// whether to move on or insist.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(R.string.welfare_encyclopedia);
		String msg = updateInfo.updateLog;
		String positiveText = getString(R.string.update_yes);
		String negativeText = getString(R.string.update_no);
		// An update log starting with { is parsed as JSON whose content, positiveText and
		// negativeText fields replace the message and button labels. If parsing fails, the raw log
		// stays as the message and the default labels stay.
		if (updateInfo.updateLog.startsWith("{")) {
			// 使用 JSON 格式
			try {
				JSONObject json = new JSONObject(updateInfo.updateLog);
				msg = json.optString("content", msg);
				positiveText = json.optString("negativeText", positiveText);
				negativeText = json.optString("positiveText", negativeText);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		builder.setMessage(msg);
		builder.setNegativeButton(positiveText, new UpgradeClickListener(this, updateInfo));
		builder.setPositiveButton(negativeText, new UpdateSkipListener(this, updateInfo));
		builder.show();
	}

	public boolean isForceUpdate() {
		// Compares the online config value force_update_version with the installed version name,
		// ignoring case. For example, config 2.1.0 with 2.1.0 installed makes the update
		// mandatory.
		return MobclickAgent.getConfigParams(StartActivity.this, "force_update_version").equalsIgnoreCase(AppInfo.getVersionName(WelfareApplication.getAppContext()));
	}

	/**
	 * Has a single button, whose listener downloads and stays on the splash for a forced version.
	 */
	private void showForceUpdateDialog(final UpdateResponse updateInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(R.string.welfare_encyclopedia);
		builder.setMessage("由于当前版本发现重大bug，必须升级才可继续使用。 \n");
		builder.setNegativeButton(R.string.update_yes, new ForceUpdateClickListener(this, updateInfo));
		builder.show();
	}

	/**
	 * Picks the next step. While first_access is unset or true, the welcome pages open. With no
	 * token or user id, the sign-in entry opens after 1 s. Otherwise it arms the 5 s expiry and
	 * either refreshes an expired token or loads user data.
	 */
	final void proceedToNextScreen() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("first_access", true)) {
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		} else {
			String acToken = UserSession.getAcToken(this);
			String userId = UserSession.getPref(this, UserSession.userIdKey);
			if (TextUtils.isEmpty(acToken) || TextUtils.isEmpty(userId)) {
				handler.postDelayed(signInletRunnable, 1000);
			} else {
				// Armed before either request, so a stalled refresh or data load still leaves the
				// splash after 5 s.
				handler.postDelayed(expireRunnable, 5000);
				if (UserSession.isTokenExpired(prefs)) {
					String rfToken = prefs.getString("chelun_rf_token", "");
					refreshToken(acToken, rfToken);
				} else {
					loadUserData(acToken);
				}
			}
		}
	}

	private void refreshToken(String acToken, String rfToken) {
		UserApi api = UserApi.getInstance();
		WelfareCallback<JSONObject> callback = new RefreshTokenCallback(this, this, "刷新token");
		api.refreshToken(callback, acToken, rfToken);
	}

	/**
	 * Sends four requests, but only the login-info and stats replies are counted, so the extension
	 * and unread-count replies never hold up navigation.
	 */
	private void loadUserData(String acToken) {
		pendingRequests++;                            // --> decrease 1
		WelfareCallback<JSONObject> callback = new UserDataCallback(this, this, "获取用户数据");
		UserApi.getInstance().getLoginInfo(callback, acToken);

		pendingRequests++;                            // --> decrease 1
		callback = new UserStatsCallback(this, this, "获取用户统计数据");
		WelfareApi2.getInstance().getUserStatsInfo(callback);

		callback = new UserExtensionCallback(this, this, "获取用户扩展数据");
		WelfareApi2.getInstance().getUserExtension(callback);

		callback = new UnreadCountCallback(this, this, "获取用户新消息数量");
		WelfareApi2.getInstance().getNewMessageCount(callback);
	}

	/**
	 * Reached when both counted requests succeed before expiry. A stored user without a phone
	 * number goes to PhoneNumberActivity with action 1; otherwise the main screen opens after 1 s.
	 */
	final void checkPhoneNumber() {
		String phoneNumber = UserSession.getUser(this).getPhoneNumber();
		if (TextUtils.isEmpty(phoneNumber)) {
			Intent intent = new Intent(this, PhoneNumberActivity.class);
			intent.putExtra("action", 1);
			startActivity(intent);
			finish();
		} else {
			handler.postDelayed(mainRunnable, 1000);
		}
	}
}

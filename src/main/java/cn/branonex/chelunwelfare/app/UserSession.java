/*
 * Keeps the logged-in user's session. The user object and the ac token are cached in static fields
 * and reloaded on demand from the default preferences. Per-user values live in a separate
 * preferences file named after the ac token, so getPrefs and every helper built on it depend on
 * getAcToken. saveUser writes to both stores, clearSession drops only the in-memory caches, and
 * clearPrefs wipes only the per-token file.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.common.Logger;

import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {

	/**
	 * In-memory user, set by saveUser or rebuilt by getUser from the stored JSON.
	 */
	private static User currentUser;
	/**
	 * Cached token, read once from the default preferences and also used as the name of the
	 * per-user preferences file.
	 */
	private static String acToken;
	
	/**
	 * Preference key names. In the methods here, lastUser goes to the default preferences and the
	 * other keys go to the file from getPrefs.
	 */
	public static String newMsgCount = "newMsgCount";
	public static String dorroTorMessage = "message_reply_me";
	public static String praiseMeMessage = "message_praise_me";
	public static String lastUser = "last_user";
	public static String userIdKey = "_userId";

	public static String addedCar = "addedCar";
	public static String extensionRealName = "extension.realName";
	public static String extensionShippingAddr = "extension.shippingAddr";
	public static String extensionLicensePlateType = "extension.licensePlateType";
	public static String extensionLicensePlateNo = "extension.licensePlateNo";
	public static String extensionEngineNo = "extension.engineNo";
	public static String extensionVehicleIdNo = "extension.vehicleIDNo";
	public static String welfareAmount = "welfare_amount";
	public static String orderAmount = "order_amount";
	public static String wishAmount = "wish_amount";
	public static String unreadMessageCount = "unreadMessageCount";
	public static String lastMessageId = "lastMessageId";
	public static String hasObtainSpree = "hasObtainSpree";
	public static String hasCompleteSpree = "hasCompleteSpree";
	public static String allSentWelfareAmount = "allSentWelfareAmount";
    public static String todaySign = "today_sign";

	public static String fubiAmount = "fubi_amount";
	public static String canGetFubi = "can_get_fubi";
	public static String signedDays = "signed_days";
	public static String welfareValue = "welfare_value";
    public static String hiddenAdId = "hidden_ad_id";
    public static String usingPeopleAmount = "using_people_amount";
    public static String nearbyUseAmount = "nearby_use_amount";
    public static String deletedPhoneArray = "deleted_phone_array";
    public static String clbAmount = "clb_amount";
    public static String bindWeixin = "bind_weixin";
    public static String prefsNoSpeechHint = "prefs_no_speech_hint";
    public static String prefsFollowingTotal = "prefs_following_total";
    public static String prefsFollowerTotal = "prefs_follower_total";
    public static String prefsFollowingTotalChanged = "prefs_following_total_changed";

    
	/**
	 * Expiry is stored in seconds, so the current time is divided by 1000 before comparing. A
	 * missing value reads as 0 and counts as expired; for example, a stored 1700 with now at 1701
	 * returns true.
	 */
	public static boolean isTokenExpired(SharedPreferences pref) {
		long expire_token = pref.getLong("expire_token", 0l);
		long now = System.currentTimeMillis() / 1000;
		return now > expire_token;
	}

	public static void saveUser(Context context, JSONObject data) throws JSONException {
		currentUser = new User(data);
        putPref(context, clbAmount, currentUser.getGold());

		// The raw JSON is kept in the default preferences so getUser can rebuild the user after
		// the cache is emptied.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(
				lastUser, data.toString()).apply();
        // Stored as the text "true" or "false", since this helper writes strings only.
        putPref(context, bindWeixin, String.valueOf(currentUser.isBindWX()));
	}

	public static User getUser(Context context) {
		// Only the first call after startup or after clearSession reads storage. An empty store or
		// unparsable JSON leaves the cache null, and null is returned.
		if (currentUser == null) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			String lastUserInfo = pref.getString(lastUser, "");
			if (!TextUtils.isEmpty(lastUserInfo)) {
				try {
					JSONObject json = new JSONObject(lastUserInfo);
					currentUser = new User(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return currentUser;
	}

	/**
	 * Stored preferences are untouched, so the next getUser and getAcToken calls reload from
	 * storage.
	 */
	public static void clearSession() {
		currentUser = null;
		acToken = null;
	}

	public static String getAcToken(Context context) {
		if (acToken == null) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			acToken = pref.getString("chelun_ac_token", null);
		}
		return acToken;
	}

	/**
	 * Only the stored token is removed; getAcToken keeps returning the cached value until
	 * clearSession runs.
	 */
	public static void removeAcToken(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("chelun_ac_token")
				.apply();
	}

	public static String getPref(Context context, String key) {
		return getPrefs(context).getString(key, null);
	}

	public static String getPrefOrDefault(Context context, String key, String defaultValue) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getString(key, defaultValue);
	}

	public static void putPref(Context context, String key, String value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putString(key, value).apply();
	}

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(getAcToken(context), Context.MODE_PRIVATE);
	}

	public static void clearPrefs(Context context) {
		// Without a token there is no file name, so the method only logs. Otherwise just the
		// per-token file is cleared, and default preferences such as lastUser survive.
		String acToken = getAcToken(context);
		if (acToken == null) {
			Logger.d("WelfareLog", "用户ac_token为null");
		} else {
			SharedPreferences pref = context.getSharedPreferences(acToken, Context.MODE_PRIVATE);
			pref.edit().clear().apply();
		}
	}

	public static void saveWelfareAmounts(Context context, JSONObject data) throws JSONException {
		SharedPreferences pref = getPrefs(context);
		// optString yields an empty string for an absent field, so a missing field overwrites its
		// stored amount with empty text.
		pref.edit().putString(welfareAmount, data.optString("welfares"))
				.putString(orderAmount, data.optString("orders"))
				.putString(wishAmount, data.optString("wishCount"))
				.putString(welfareValue, data.optString("welfareAmount"))
				.putString(fubiAmount, data.optString("coins"))
				.putString(allSentWelfareAmount, data.optString("allSentWelfareAmount"))
				.putString(usingPeopleAmount, data.optString("serviceUserCount"))
				.putString(nearbyUseAmount, data.optString("nearbyUserCount"))
				.apply();

	}

	public static String getUserId2(Context context) {
		// A user must be cached or saved, because the result of getUser is dereferenced directly.
		User u = UserSession.getUser(context);
		return u.getUserId();
	}

	public static boolean isLoggedIn(Context context) {
		String userId = UserSession.getPref(context, UserSession.userIdKey);
		// Logged in means both the token and the user id stored in the per-token file are
		// non-empty.
		return !TextUtils.isEmpty(UserSession.getAcToken(context)) && !TextUtils.isEmpty(userId);
	}

	public static UserInfo getUserInfo(Context context) {
		User user = UserSession.getUser(context);
		UserInfo info = new UserInfo();
		info.setUid(user.getUserId());
		info.setAvatar(user.getAvatar());
		info.setAuth(user.getAuth());
		return info;
	}
	
	public static void incrementFollowingTotal(Context context) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		// The count is stored as a string and a missing count starts at "0", so the first
		// increment stores "1". A non-numeric stored value makes parseInt throw.
		String totalStr = prefs.getString(prefsFollowingTotal, "0");
		int total = Integer.parseInt(totalStr);
		editor.putString(prefsFollowingTotal, "" + (total + 1));
		editor.putBoolean(prefsFollowingTotalChanged, true);
		editor.apply();
	}
	
	public static void decrementFollowingTotal(Context context) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		String totalStr = prefs.getString(prefsFollowingTotal, "0");
		// The count is clamped at zero: a stored "0" becomes -1 and is saved as "0". commit writes
		// synchronously, unlike the apply used in incrementFollowingTotal.
		int total = Integer.parseInt(totalStr) - 1;
		editor.putString(prefsFollowingTotal, (total < 0 ? 0 : total) + "");
		editor.putBoolean(prefsFollowingTotalChanged, true);
		editor.commit();
	}

}

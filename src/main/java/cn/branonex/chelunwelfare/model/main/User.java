/*
 * Parses one user profile from a JSON object, using the public KEY_ constants as the field names
 * so the same names are available outside this class. The constructor reads every value once.
 * Because the class has getters only, a User cannot change after construction. Two integer flags
 * are turned into booleans: bind_wx and change_carnum.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户
 * 
 * 
 */
public final class User {

	public static final String KEY_UID = "uid";
	public static final String KEY_NICK = "nick";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_SEX = "sex";
	public static final String KEY_DRIVING_YEARS = "driving_years";
	public static final String KEY_CARTYPE = "cartype";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_AUTH = "auth";
	public static final String KEY_CARNO = "carno";
	public static final String KEY_TYPE = "type";
	public static final String KEY_AVATAR = "avatar";
	public static final String KEY_GOLD = "gold";
	public static final String KEY_CITYID = "cityid";
	public static final String KEY_SIGN = "sign";
	public static final String KEY_CAR_NAME = "car_name";
	public static final String KEY_CITY_NAME = "city_name";
	
	public static final String KEY_CHANGE_CARNUM = "change_carnum";//修改车型次数
	public static final String KEY_SECURE_LEVEL = "secure_level";
	public static final String KEY_ADMIN_TYPE = "admin_type";
	public static final String KEY_SPEECH_ENABLE = "speech_enable";
	public static final String KEY_NO_SPEECH_HINT = "no_speech_hint";
	// The key is not visible in the code; it is the plain spelling of isBindWX.
	public static final String KEY_BIND_WX = "bind_wx";
	
	private String userId;// 用户Id
	private String phoneNumber;
	private String sex;
	private String drivingAge;
	private String carType;
	private int level;
	private int auth;
	private String carno;
	private String type;
	private String avatar;
	private String gold;
	private String cityId;
	private String signature;
	
	private String nickname; 
	private String carName;
	private String cityName;
	private int secureLevel;
	private String adminType;
	private int speechEnable;
	private String noSpeechHint;
	private boolean bindWX;
	
	/**
	 * The initial true is always replaced in the constructor, which derives the value from
	 * change_carnum.
	 */
	private boolean canChangeCarType = true;

	/**
	 * json must not be null. Missing string keys become empty strings and missing int keys become
	 * 0, so no String field is left null.
	 */
	public User(JSONObject json) throws JSONException {
		userId = json.optString(KEY_UID);
		phoneNumber = json.optString(KEY_PHONE);
		sex = json.optString(KEY_SEX);
		drivingAge = json.optString(KEY_DRIVING_YEARS);
		carType = json.optString(KEY_CARTYPE);
		level = json.optInt(KEY_LEVEL);
		auth = json.optInt(KEY_AUTH);
		carno = json.optString(KEY_CARNO);
		type = json.optString(KEY_TYPE);
		avatar = json.optString(KEY_AVATAR);
		gold = json.optString(KEY_GOLD);
		cityId = json.optString(KEY_CITYID);
		signature = json.optString(KEY_SIGN);
		nickname = json.optString(KEY_NICK);
		carName = json.optString(KEY_CAR_NAME);
		cityName = json.optString(KEY_CITY_NAME);
		secureLevel = json.optInt(KEY_SECURE_LEVEL);
		adminType = json.optString(KEY_ADMIN_TYPE);
		speechEnable = json.optInt(KEY_SPEECH_ENABLE);
		noSpeechHint = json.optString(KEY_NO_SPEECH_HINT);
		// Only the integer 1 means bound. A missing key, 0, 2 or any other value gives false.
		bindWX = json.optInt(KEY_BIND_WX) == 1;
		// A change_carnum of 0, or a missing key, gives true; a value of 1 or 3 gives false.
		canChangeCarType = json.optInt(KEY_CHANGE_CARNUM, 0) == 0;
	}

	public String getUserId() {
		return userId;
	}

	public String getSignature() {
		return signature;
	}

	public String getCityId() {
		return cityId;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCarType() {
		return carType;
	}

	public String getDrivingAge() {
		return drivingAge;
	}

	public String getGold() {
		return gold;
	}
	
	public int getAuth() {
		return auth;
	}
	
	public String getCarno() {
		return carno;
	}
	
	public String getSex() {
		return sex;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getNickname() {
		return nickname;
	}
	

	public String getCarName() {
		return carName;
	}

	public String getCityName() {
		return cityName;
	}
	
	public String getType() {
		return type;
	}
	
	
	public boolean isCanChangeCarType() {
		return canChangeCarType;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * The getters for these four fields use snake_case names while the fields themselves are
	 * camelCase, so callers must use the names as written.
	 */
	public int getSecure_level() {
		return secureLevel;
	}

	public String getAdmin_type() {
		return adminType;
	}

	public int getSpeech_enable() {
		return speechEnable;
	}

	public String getNo_speech_hint() {
		return noSpeechHint;
	}

	public boolean isBindWX() {
		return bindWX;
	}
	
	
}

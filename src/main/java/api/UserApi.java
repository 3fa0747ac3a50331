/*
 * Wraps user-account endpoints as methods on one lazily created shared instance. Each method fills
 * a RequestParams with its fields and passes it, with a relative path and an integer, to buildUrl
 * or buildSignedUrl from AbstractApi. The returned URL, the same params object and the caller's
 * WelfareCallback then go to HttpRequester. Lookups and most account actions use buildUrl with
 * GET, while account binding, third-party login, push, phone binding and the generic submit use
 * buildSignedUrl with POST. The ad and image upload requests send to fixed absolute addresses
 * instead of a URL returned by the builders.
 */
package api;

import android.content.Context;

import api.base.AbstractApi;
import app.common.LocationTracker;
import app.common.WelfareCallback;
import network.CachePolicy;
import http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class UserApi extends AbstractApi {

    /**
     * Package-private, so code outside package api can get an instance only through getInstance.
     */
    UserApi() {
    }

    /**
     * Stays null until the first getInstance call, which creates it; later calls return the same
     * object.
     */
    private static UserApi instance;

    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    @Override
    public String baseUrl() {
        String baseUrl = "";
        // Server environment is fixed to case 1
        switch (1) {
            // A selector of 0, 2 or any other value would pick the development address, since
            // those three branches all return it.
            case 0:
                baseUrl = "http://dev.service.example/app/";
                break;
            case 1:
                baseUrl = "http://main.service.example/";
                break;
            case 2:
                baseUrl = "http://dev.service.example/app/";
                break;
            default:
                baseUrl = "http://dev.service.example/app/";
                break;
        }
        return baseUrl;
    }

    /**
     * Joins the zone ids with commas, so ("3", "7", "9") gives "3,7,9". No arguments, or a null
     * array, leaves zoneids as an empty string.
     */
    public void getAdList(WelfareCallback callback, String... zonesid) {
        StringBuilder sb = new StringBuilder();
        // A null array gives len = -1, which skips the loop instead of throwing on zonesid.length.
        int len = zonesid != null ? zonesid.length : -1;
        for (int i = 0; i < len; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(zonesid[i]);
        }
        RequestParams params = new RequestParams();
        params.put("zoneids", sb.toString());
        // Called only for its effect on params; the ad server has its own URL
        buildUrl(params, "", 1);
        // The only request here that passes CachePolicy.NETWORK_ONLY explicitly.
        HttpRequester.get("http://ads.service.example/ad/get_ad", params, CachePolicy.NETWORK_ONLY, callback);
    }

    public void testPhone(WelfareCallback callback, String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);

        String url = buildUrl(params, "user/testphone", 1);
        HttpRequester.get(url, params, callback);
    }

    /**
     * The caller's params object goes straight to buildUrl, so whatever buildUrl adds to it stays
     * in the caller's object after the call.
     */
    public void register(WelfareCallback callback, RequestParams params) {
        String url = buildUrl(params, "user/reg", 1);
        HttpRequester.get(url, params, callback);
    }

    /**
     * The captcha value goes under the password key for guest login.
     */
    public void signIn(WelfareCallback callback, String phone, String captcha) {
        RequestParams params = new RequestParams();
        params.put("username", phone);
        params.put("password", captcha);

        String url = buildUrl(params, "user/login_guest", 1);
        HttpRequester.get(url, params, callback);
    }

    /**
     * Both the access token and the refresh token go in the one request.
     */
    public void refreshToken(WelfareCallback callback, String acToken, String rfToken) {
        RequestParams params = new RequestParams();
        params.put("ac_token", acToken);
        params.put("rf_token", rfToken);

        String url = buildUrl(params, "user/token_refresh", 1);
        HttpRequester.get(url, params, callback);
    }

    public void getLoginInfo(WelfareCallback callback, String acToken) {
        RequestParams params = new RequestParams();
        params.put("ac_token", acToken);

        String url = buildUrl(params, "user/logininfo", 1);
        HttpRequester.get(url, params, callback);
    }

    public void bindWeiXin(WelfareCallback callback, String accessToken, String openid, String unionID) {
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        params.put("unionid", unionID);

        // Signed URL with a null third argument, sent by POST, as in the other binding and
        // third-party login calls.
        String url = buildSignedUrl(params, "oauth/bind_weixin", null, 1);
        HttpRequester.post(url, params, callback);
    }


    /**
     * Sends none of its own fields; params carries only what buildUrl adds.
     */
    public void getArea(WelfareCallback callback) {
        RequestParams params = new RequestParams();

        String url = buildUrl(params, "common/area", 1);
        HttpRequester.get(url, params, callback);
    }

    public void getUserCenter(WelfareCallback callback, String uid) {
        RequestParams params = new RequestParams();

        // Uses add rather than put, unlike every other field in this file.
        params.add("uid", uid);

        String url = buildUrl(params, "user/user_center_base", 1);
        // The only call in this file that requests CACHE_THEN_NETWORK.
        HttpRequester.get(url, params, CachePolicy.CACHE_THEN_NETWORK, callback);
    }

    public void sendPushMessage(WelfareCallback callback, String deviceToken) {
        RequestParams params = new RequestParams();

        params.put("device_token", deviceToken);

        // The only call in this file that passes 3 rather than 1 as the last builder argument.
        String url = buildSignedUrl(params, "msg_push/msg_dest/send", null, 3);
        HttpRequester.post(url, params, callback);
    }

    public void addFriend(WelfareCallback callback, String fuid) {
        RequestParams params = new RequestParams();
        params.put("f_uid", fuid);

        String url = buildUrl(params, "user/friend_add", 1);
        HttpRequester.get(url, params, callback);
    }

    public void removeFriend(WelfareCallback callback, String fuid) {
        RequestParams params = new RequestParams();
        params.put("f_uid", fuid);

        String url = buildUrl(params, "user/friend_remove", 1);
        HttpRequester.get(url, params, callback);
    }

    public void loginWithSina(WelfareCallback callback, RequestParams params) {
        String url = buildSignedUrl(params, "oauth/sina", null, 1);
        HttpRequester.post(url, params, callback);
    }

    public void loginWithWeixin(WelfareCallback callback, RequestParams params) {
        String url = buildSignedUrl(params, "oauth/weixin", null, 1);
        HttpRequester.post(url, params, callback);
    }

    /**
     * Static, so it needs no instance. The file and its type index go in the POST body, while the
     * fields from addCommonParams(common, 1) go in a separate params object. That object is
     * rendered into the URL's query string. A FileNotFoundException is passed on to the caller
     * rather than handled here.
     */
    public static void uploadImage(WelfareCallback callback, File f, int index) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("temp", f);
        params.put("type", index);

        RequestParams common = new RequestParams();
        addCommonParams(common, 1);

        HttpRequester.post("http://upload.files.example/upload3.php?" + common.toQueryString(), params, callback);
    }

    /**
     * The endpoint path comes from the caller, so any signed POST can go through here, and the
     * caller's params object is handed to buildSignedUrl as is.
     */
    public void submit(WelfareCallback callback, String url, RequestParams params) {
        String u = buildSignedUrl(params, url, null, 1);
        HttpRequester.post(u, params, callback);
    }


    public void getCaptcha(WelfareCallback callback, String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        String url = buildUrl(params, "user/getcaptcha", 1);
        HttpRequester.get(url, params, callback);
    }

    /**
     * LocationTracker fills the fields from the context. No callback is passed, so the caller gets
     * no result from this request.
     */
    public void updatePosition(Context context) {
        RequestParams params = new RequestParams();
        LocationTracker.fillParams(context, params);
        String url = buildUrl(params, "user/position_update", 1);
        HttpRequester.get(url, params, null);
    }


    public void getApplyStatus(WelfareCallback callback) {
        RequestParams params = new RequestParams();
        String url = buildUrl(params, "auth_user/apply_status", 1);
        HttpRequester.get(url, params, callback);
    }

    /**
     * Signed POST, whereas getCaptcha, which sends the captcha for the phone, uses an unsigned
     * GET.
     */
    public void bindPhone(WelfareCallback callback, String phone, String captcha) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("captcha", captcha);
        String url = buildSignedUrl(params, "user/bind_phone", null, 1);
        HttpRequester.post(url, params, callback);
    }

    public void getNotifyCount(WelfareCallback callback) {
        RequestParams params = new RequestParams();
        String url = buildUrl(params, "notify/notify_count", 1);
        HttpRequester.get(url, params, callback);
    }

    /**
     * All five values are sent as given by GET, with no check for empty strings.
     */
    public void submitAuthApply(WelfareCallback callback, String carid, String paperUrl, String cover, String front, String side) {
        RequestParams params = new RequestParams();
        params.put("carid", carid);
        params.put("paper", paperUrl);
        params.put("cover", cover);
        params.put("front", front);
        params.put("side", side);
        String url = buildUrl(params, "auth_user/auth_apply", 1);
        HttpRequester.get(url, params, callback);
    }
}

/*
 * Shared base for the static API classes, holding one static httpClient configured at class load,
 * cache factories keyed by bean class, and static URL builders. Callers pass params plus an
 * integer apiVersion. addCommonParams fills the device and session fields, signParams or the
 * violation signer computes the sign, and a chain of version checks picks the host. buildUrl
 * leaves the sign in params for the client to send, while buildSignedUrl and buildViolationUrl
 * return URLs with the query and sign already embedded.
 */
package api.base;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import common.CityBackListener;
import app.common.TextFormatUtils;

import app.store.CacheKeys;

import util.AppInfo;
import util.digest.SignUtil;

import http.RequestParams;

import cache.CacheResult;

import storage.CacheFactory;
import storage.ConfigUtils;

import client.HttpClient;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;

import com.tecxy.libapie.BranonexProtocol;

import java.io.IOException;
import java.util.Locale;

public class BaseApi {
    public static String welfareUrl = "http://service.example/api/w.api";
    public static String msgPushUrl = "http://push.example:8080/";
    public static String userApiUrl = "http://community.example/";
    /**
     * A copy of userApiUrl taken at class load, used for version 1.
     */
    public static final String defaultUrl = userApiUrl;

    /**
     * These are copied from welfareUrl when the class initialises, so assigning welfareUrl later
     * does not change them; as written, versions 0, 4, 5, 6 and 7 all resolve to the same host.
     */
    private static final String welfareApiUrl = welfareUrl;
    private static final String welfareApiUrlAlt = welfareUrl;
    private static final String welfareApiUrlSecondary = welfareUrl;

    private static final String bitautoUrl = welfareUrl;
    private static final String violationUrl = welfareUrl;
    protected static final HttpClient httpClient;

    static {
        // The client is created and configured once, when BaseApi is first loaded, and is shared
        // by every subclass, so the timeout, redirect setting and cookie store apply to all calls.
        httpClient = new HttpClient();
        httpClient.init();
        httpClient.setTimeout(15000);
        // Allows a redirect chain that revisits a URL, which Apache HttpClient rejects by default.
        httpClient.getClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        httpClient.setCookieStore(ConfigUtils.getCookieStore(WelfareApplication.getAppContext()));
    }
    /**
     * Cancels the requests started with this context, so no callback reaches a closed screen.
     */
    public static void cancelRequests(Context context) {
        httpClient.cancelRequests(context, true);
    }

    public static void enableHttpCache(Context context){
        // A null context is ignored and caching stays as it was.
        if(context != null){
            httpClient.enableHttpCache(context, true);
        }
    }

    /**
     * 创建存储cache，key默认借助已设置的
     */
    public static <T> CacheResult<T> newCache(Class<T> beanClass){
        // A null key makes newCacheWithKey look the key up by class, with a fixed default expiry.
        return newCacheWithKey(beanClass, null, 259200000L);
    }

    /**
     * 创建存储cache
     */
    public static <T> CacheResult<T> newCacheWithKey(Class<T> beanClass, String flagKey, long expireTime){
        String key = flagKey;
        if(TextUtils.isEmpty(key)){
            if (CacheKeys.cacheKeysByClass.containsKey(beanClass)) {
                key = CacheKeys.cacheKeysByClass.get(beanClass);
            } else {
                // A missing mapping throws IllegalAccessError, an Error rather than an Exception,
                // so catch (Exception) blocks do not stop it.
                throw new IllegalAccessError("CacheApiKeys没有设置对应的映射");
            }
        }
        return CacheFactory.create(httpClient.getCacheClient(), beanClass, key, expireTime);
    }

    protected static String buildUrl(RequestParams params,
                                     String apiMethod,
                                     int apiVersion) {
        addCommonParams(params, apiVersion);
        params.put("sign", "");
        String sign = signParams(params.toQueryString(), apiVersion);
        params.remove("sign");
        params.put("sign", sign);
        // Any version outside 0 to 7 returns null, e.g. 8 or 9; buildSignedUrl is the only builder
        // that accepts 9.
        return apiVersion == 0 ? (welfareApiUrlSecondary + apiMethod)
                : apiVersion == 1 ? (defaultUrl + apiMethod)
                : apiVersion == 3 ? "http://push.example:8080/" + apiMethod
                : apiVersion == 4 ? (welfareApiUrl + apiMethod)
                : apiVersion == 5 ? (welfareApiUrlAlt + apiMethod)
                : apiVersion == 2 ? ("http://violation.example" + apiMethod)
                : apiVersion == 7 ? (violationUrl + apiMethod)
                : apiVersion == 6 ? (bitautoUrl + apiMethod)
                : null;
    }

    /**
     * 获得请求的URL
     */
    protected static String buildSignedUrl(RequestParams bodyParams, String method, RequestParams urlParams, int apiVersion) {
        addCommonParams(bodyParams, apiVersion);
        if (urlParams == null) {
            urlParams = new RequestParams();
        }
        addCommonParams(urlParams, apiVersion);
        // Appending & lets sign= be concatenated directly, as in method?a=1&sign=S.
        String params = urlParams.toQueryString() + "&";
        String paramsSign = signParams(params, apiVersion);

        String bodyMd5 = null;
        try {
            // The body is hashed from the entity that params produce; on IOException the hash
            // stays null and is passed on to the generator.
            bodyMd5 = SignUtil.md5(bodyParams.toEntity(null).getContent());
        } catch (IOException e) {
            e.printStackTrace();
        }

        String sign = null;
        switch (apiVersion) {
            case 1:
                sign = BranonexProtocol.generateChelunSign(WelfareApplication.getAppContext(), bodyMd5);
                break;
            case 3:
                sign = BranonexProtocol.generateTokenSign(WelfareApplication.getAppContext(), bodyMd5);
                break;
            case 9:
                sign = BranonexProtocol.generateChelunSign(WelfareApplication.getAppContext(), bodyMd5);
                break;
            default:
                sign = BranonexProtocol.generateChelunSign(WelfareApplication.getAppContext(), bodyMd5);
                break;
        }
        // The sign ties URL and body together: it is the MD5 of the query sign concatenated with
        // the body sign, so a change to either part changes it.
        sign = SignUtil.md5(paramsSign + sign);

        return apiVersion == 0 ? (welfareApiUrlSecondary + method + "?" + params + "sign=" + sign)
                : apiVersion == 1 ? (defaultUrl + method + "?" + params + "sign=" + sign)
                : apiVersion == 3 ? "http://push.example:8080/" + method + "?" + params + "sign=" + sign
                : apiVersion == 4 ? (welfareApiUrl + method + "?" + params + "sign=" + sign)
                : apiVersion == 5 ? (welfareApiUrlAlt + method + "?" + params + "sign=" + sign)
                : apiVersion == 2 ? ("http://violation.example" + method + "?" + params + "sign=" + sign)
                : apiVersion == 6 ? bitautoUrl + method + "?" + params + "sign=" + sign
                : apiVersion == 7 ? violationUrl + method + "?" + params + "sign=" + sign
                : apiVersion == 9 ? ("http://upload.example/" + method + "?" + params + "sign=" + sign)
                : null;
    }

    protected static String buildViolationUrl(RequestParams params, String apiMethod) {
        final int apiVersion = 2;
        addCommonParams(params, apiVersion);
        // appid is set after the common fields, so it is included in both the signed string and
        // the URL.
        params.put("appid", "1");
        String targetSign = apiMethod + "?" + params.toQueryString();
        String sign = "/violation2" + targetSign;
        sign = BranonexProtocol.generateQueryViolationsSign(WelfareApplication.getAppContext(), sign);

        return "http://violation.example" + targetSign + "&sign=" + sign;
    }

    private static String signParams(String params, int apiVersion) {
        // Version 9 and the default both use the same generator as version 1; only 2 and 3 use
        // different ones.
        params = "&".equals(params) ? params : params.replace("sign=", "");
        String sign = SignUtil.md5(params);

        switch (apiVersion) {
            case 1:
                sign = BranonexProtocol.generateChelunSign(WelfareApplication.getAppContext(), sign);
                break;
            case 3:
                sign = BranonexProtocol.generateTokenSign(WelfareApplication.getAppContext(), sign);
                break;
            case 9:
                sign = BranonexProtocol.generateChelunSign(WelfareApplication.getAppContext(), sign);
                break;
            case 2:
                sign = BranonexProtocol.generateQueryViolationsSign(WelfareApplication.getAppContext(), sign);
                break;
            default:
                sign = BranonexProtocol.generateChelunSign(WelfareApplication.getAppContext(), sign);
                break;
        }

        return sign;
    }

    protected static void addCommonParams(RequestParams params, int apiVersion) {
        if (params != null) {
            String token = PreferenceManager.getDefaultSharedPreferences(WelfareApplication.getAppContext())
                    .getString("chelun_ac_token", null);

            if (token != null && !params.contains("ac_token")) {
                params.putIfAbsent("ac_token", token);
            }

            params.put("appVersion", AppInfo.getVersionName(WelfareApplication.getAppContext()));
            params.put("openUDID", CityBackListener.getInstance(WelfareApplication.getAppContext()).getOpenUDID().toString());
            params.put("appChannel", AppInfo.getChannel(WelfareApplication.getAppContext()));
            params.put("os", "Android");
            params.put("app", "chelunwelfare");
            // Only these versions receive _uid; requests for versions 1, 2 and 3 never get a user
            // id from here.
            if (apiVersion == 0 || apiVersion == 4
                    || apiVersion == 5 || apiVersion == 6
                    || apiVersion == 7) {
                params.put("_uid", UserSession.getPref(WelfareApplication.getAppContext(), UserSession.userIdKey));
            }
            params.put("systemVersion", TextFormatUtils.stripSpecialChars(Build.VERSION.RELEASE));
            params.put("model", TextFormatUtils.stripSpecialChars(Build.MODEL).toLowerCase(Locale.getDefault()));
        }
    }

    public String baseUrl() {
        // BaseApi's static builders never call this; they choose the host from apiVersion.
        return null;
    }
}

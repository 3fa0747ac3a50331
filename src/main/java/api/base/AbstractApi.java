/*
 * Instance-based counterpart of BaseApi's signing helpers, in which subclasses supply baseUrl().
 * buildUrl and buildSignedUrl append a method to that URL, or to the fixed push or violation host
 * for versions 3 and 2. Both builders first add the common device and session fields through
 * addCommonParams. They then derive a sign through signParams, which hashes the query and passes
 * the hash to a version-specific generator.
 */
package api.base;

import android.os.Build;
import android.preference.PreferenceManager;

import common.CityBackListener;
import app.common.TextFormatUtils;

import util.AppInfo;
import util.digest.SignUtil;

import http.HttpExecutor;
import http.RequestParams;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;

import com.tecxy.libapie.BranonexProtocol;

import java.io.IOException;
import java.util.Locale;

public abstract class AbstractApi {

    protected static HttpExecutor sessionStore = HttpExecutor.getInstance();

    /**
     * Host and path prefix of this API's server; buildUrl and buildSignedUrl append the method to it.
     */
    public abstract String baseUrl();

    protected String buildUrl(RequestParams bodyParams,
                              String apiMethod,
                              int apiVersion) {
        addCommonParams(bodyParams, apiVersion);
        // An empty sign is put first so the key appears in the query string; signParams strips the
        // text sign= before hashing, and then the placeholder is replaced by the real sign.
        bodyParams.put("sign", "");
        String sign = signParams(bodyParams.toQueryString(), apiVersion);
        bodyParams.remove("sign");
        bodyParams.put("sign", sign);
        // Versions 3 and 2 use fixed hosts; every other version, including unknown ones, uses this
        // object's baseUrl().
        return apiVersion == 3 ? "http://push.example:8080/" + apiMethod
                : apiVersion == 2 ? ("http://violation.example" + apiMethod)
                : baseUrl() + apiMethod;
    }

    /**
     * 获得请求的URL
     */
    protected String buildSignedUrl(RequestParams bodyParams, String method, RequestParams urlParams, int apiVersion) {
        addCommonParams(bodyParams, apiVersion);
        if (urlParams == null) {
            urlParams = new RequestParams();
        }
        addCommonParams(urlParams, apiVersion);
        // The trailing & lets the final URL append sign= directly, e.g. query a=1 becomes
        // method?a=1&sign=S.
        String params = urlParams.toQueryString() + "&";
        String paramsSign = signParams(params, apiVersion);

        String bodyMd5 = null;
        try {
            // If reading the body fails, bodyMd5 stays null and is still passed to the generator
            // below.
            bodyMd5 = SignUtil.md5(bodyParams.getBodyString());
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
            default:
                sign = BranonexProtocol.generateChelunSign(WelfareApplication.getAppContext(), bodyMd5);
                break;
        }
        // The final sign combines both halves: the MD5 of the query's sign followed by the body's
        // sign.
        sign = SignUtil.md5(paramsSign + sign);

        return apiVersion == 3 ? "http://push.example:8080/" + method + "?" + params + "sign=" + sign
                : apiVersion == 2 ? ("http://violation.example" + method + "?" + params + "sign=" + sign)
                : baseUrl() + method + "?" + params + "sign=" + sign;
    }

    private static String signParams(String params, int apiVersion) {
        // Only an input of exactly & is hashed as is; any other input has every sign= removed
        // first.
        params = "&".equals(params) ? params : params.replace("sign=", "");
        String sign = SignUtil.md5(params);

        switch (apiVersion) {
            case 1:
                sign = BranonexProtocol.generateChelunSign(WelfareApplication.getAppContext(), sign);
                break;
            case 3:
                sign = BranonexProtocol.generateTokenSign(WelfareApplication.getAppContext(), sign);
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

            // A stored token is added only when the caller has not already set ac_token, so an
            // explicit token wins.
            if (token != null && !params.contains("ac_token")) {
                params.putIfAbsent("ac_token", token);
            }

            params.put("appVersion", AppInfo.getVersionName(WelfareApplication.getAppContext()));
            params.put("openUDID", CityBackListener.getInstance(WelfareApplication.getAppContext()).getOpenUDID().toString());
            params.put("appChannel", AppInfo.getChannel(WelfareApplication.getAppContext()));
            // _uid is added only for versions 0, 4, 5, 6 and 7; every other field except ac_token
            // is overwritten on each call.
            if (apiVersion == 0 || apiVersion == 4 || apiVersion == 5
                    || apiVersion == 6 || apiVersion == 7) {
                params.put("_uid", UserSession.getPref(WelfareApplication.getAppContext(), UserSession.userIdKey));
            }
            params.put("os", "Android");
            params.put("app", "chelunwelfare");
            params.put("systemVersion", TextFormatUtils.stripSpecialChars(Build.VERSION.RELEASE));
            params.put("model", TextFormatUtils.stripSpecialChars(Build.MODEL).toLowerCase(Locale.getDefault()));
        }
    }

}

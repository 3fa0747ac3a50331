/*
 * Wraps calls to several servers behind the one shared static httpClient. Methods that set `_mt`
 * use buildUrl with version 0 and send params alongside the URL. The violation-style calls fold
 * everything into a signed URL from buildViolationUrl and issue bare GETs. The upload methods post
 * multipart bodies to fixed upload endpoints, with unsigned version-1 common fields in the query,
 * and the user and common methods POST to version-1 paths. Results come back through the handler
 * argument.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import api.base.BaseApi;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.entity.ByteArrayEntity;

public class WelfareApi3 extends BaseApi {

    public static void submitUserExtension(Context context, RequestParams params,
                                           int submitType,
                                           AsyncHttpResponseHandler request) {
        // The caller's params are filled in place, and submitType is set before buildUrl so it is
        // included in the signed query.
        params.put("_mt", "welfare.submitUserExtension");
        params.put("submitType", submitType);
        String url = buildUrl(params, "", 0);
        httpClient.get(context, url, params, request);
    }

    public static void getActivityHistories(Context context,
                                            String pos,
                                            AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.getActivityHistories");
        params.put("pos", pos);
        // The page size is fixed at 20; pos is passed through unchanged.
        params.put("limit", 20);

        String url = buildUrl(params, "", 0);
        httpClient.get(context, url, params, request);
    }

    /**
     * 获取系统公告
     */
    public static RequestHandle getSystemAnnouncement(Context context,
                                                      AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.getSystemAnnouncement");

        String url = buildUrl(params, "", 0);
        // Unlike the other calls this returns the RequestHandle from getCached, keyed by the fixed
        // string SystemAnnouncement, so the caller can hold or cancel it.
        return httpClient.getCached(context, url, params, request, "SystemAnnouncement");
    }

    public static void getProductOrder(Context context,
                                       long orderId,
                                       AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("_mt", "welfare.getProductOrder");
        params.put("orderId", orderId);

        String url = buildUrl(params, "", 0);
        httpClient.get(context, url, params, request);
    }

    public static void getCityList(String uptime,
                                   AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("uptime", uptime);

        // buildViolationUrl places uptime, the common fields and the sign in the URL itself, which
        // is why the GET below takes no params.
        String url = buildViolationUrl(params, "/citylist");

        httpClient.get(url, request);
    }

    public static void requestWithEntity(Context context, String apiMethod, RequestParams params,
                                         ByteArrayEntity entity, AsyncHttpResponseHandler request) {
        String url = buildViolationUrl(params, "/" + apiMethod);

        // A non-null entity is POSTed with a null content type; otherwise a plain GET is sent, and
        // params reach the server only through the URL built above.
        if (entity != null) {
            httpClient.postEntity(context, url, entity, null, request);
        } else {
            httpClient.get(url, request);
        }
    }

    public static void requestPath(String apiPath, RequestParams params, AsyncHttpResponseHandler request) {
        String url = buildViolationUrl(params, "/" + apiPath);

        httpClient.get(url, request);
    }

    public static void getCaptcha(String carNo, String captchaType, AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("carno", carNo);

        // The path is derived from captchaType, e.g. type x gives /x_captcha, and that path is
        // part of the string that gets signed.
        String url = buildViolationUrl(params, "/" + captchaType + "_captcha");

        httpClient.get(url, request);
    }

    public static void getCarViolations(String carNo,
                                        AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        params.put("carno", carNo);
        // Both carno and the fixed action carno_viols go into the signed query of /dataif.
        params.put("action", "carno_viols");

        String url = buildViolationUrl(params, "/dataif");

        httpClient.get(url, request);
    }

    public static void uploadImage(File file, String name, int uid, AsyncHttpResponseHandler request) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        // The file goes in the multipart body under the caller's key; if this put throws
        // FileNotFoundException it propagates and no upload starts.
        params.put(name, file);
        params.put("type", String.valueOf(uid));

        RequestParams urlParams = new RequestParams();
        // Version 1 adds the common fields without _uid, and no sign is computed; these fields go
        // in the query string while the file and type go in the body.
        addCommonParams(urlParams, 1);
        String url = "http://files.example/upload_id.php?" + urlParams.toQueryString();
        httpClient.upload(url, params, request);
    }

    public static void uploadTempFile(File file, int id,
                                      AsyncHttpResponseHandler request) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("temp", file);
        // Here type is the int id itself rather than a string form as in the other two uploads.
        params.put("type", id);

        RequestParams urlParams = new RequestParams();
        addCommonParams(urlParams, 1);
        String url = "http://files.example/upload3.php?" + urlParams.toQueryString();
        httpClient.upload(url, params, request);
    }

    public static void uploadWelfareImage(File file, String name, int type, AsyncHttpResponseHandler request) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put(name, file);
        params.put("type", String.valueOf(type));

        RequestParams urlParams = new RequestParams();
        addCommonParams(urlParams, 1);
        String url = "http://files.example/upload_welfare.php?" + urlParams.toQueryString();
        httpClient.upload(url, params, request);
    }

    public static void getDefaultAvatar(AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        // Version 1 resolves to defaultUrl, so this posts to that host plus user/default_avatar
        // with the signed params.
        String url = buildUrl(params, "user/default_avatar", 1);
        httpClient.post(url, params, request);
    }

    public static void logout(AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        String url = buildUrl(params, "user/logout", 1);
        httpClient.post(url, params, request);
    }

    public static void saveUserInfo(RequestParams params, AsyncHttpResponseHandler request) {
        String url = buildUrl(params, "user/save_info", 1);
        httpClient.post(url, params, request);
    }

    public static void getLoginInfo(String ac_token, AsyncHttpResponseHandler request) {
        // With a null or empty token nothing is sent and the handler is never called, so a caller
        // waiting on it gets no response.
        if (!TextUtils.isEmpty(ac_token)) {
            RequestParams params = new RequestParams();
            params.put("ac_token", ac_token);
            String url = buildUrl(params, "user/logininfo", 1);
            httpClient.post(url, params, request);
        }
    }

    public static void getCarTypes(AsyncHttpResponseHandler request) {
        RequestParams params = new RequestParams();
        String url = buildUrl(params, "common/cartype", 1);
        httpClient.post(url, params, request);
    }
}

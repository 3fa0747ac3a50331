/*
 * Static front for the three upload jobs, each run on its own new thread so the caller returns at
 * once, plus the shared builder of device parameters attached to every report.
 */
package upload;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import stats.SessionInfo;

public class Uploader {
    public static void uploadAll(SessionInfo session) {
        Thread thread = new Thread(new AllDataUploader(session));
        thread.start();
    }

    public static void uploadRegister(SessionInfo session, String token) {
        RegisterUploader uploader = new RegisterUploader(session, token);
        uploader.start();
    }

    public static void uploadEvents(SessionInfo session) {
        EventUploader uploader = new EventUploader(session);
        uploader.start();
    }

    /**
     * With a non-null session, keys oudid, os, app, model and ck are always put, even with null
     * values, while dt, res, mac, imei, ct and la are added only when non-empty; a null session
     * gives an empty map.
     */
    static Map<String, Object> buildParams(SessionInfo session) {
        Map<String, Object> extras = new HashMap<String, Object>();
        if (session != null) {
            extras.put("oudid", session.udid);
            extras.put("os", session.os);
            extras.put("app", session.appKey);
            extras.put("model", session.model);
            if (!TextUtils.isEmpty(session.deviceType)) {
                extras.put("dt", session.deviceType);
            }
            if (!TextUtils.isEmpty(session.resolution)) {
                extras.put("res", session.resolution);
            }
            // checkFlag is an int, so it serializes as a number: 0 by default, or 0 or 1 as set by
            // init.
            extras.put("ck", session.checkFlag);
            if (!TextUtils.isEmpty(session.mac)) {
                extras.put("mac", session.mac);
            }
            if (!TextUtils.isEmpty(session.imei)) {
                extras.put("imei", session.imei);
            }
            if (!TextUtils.isEmpty(session.country)) {
                extras.put("ct", session.country);
            }
            if (!TextUtils.isEmpty(session.language)) {
                extras.put("la", session.language);
            }
        }
        return extras;
    }
}

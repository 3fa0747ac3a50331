/*
 * Thread that reports a registration for the given token. After the initialization and network
 * checks it asks the repository to insert a record for the session and token and return records to
 * send, then signs, gzips and posts them as JSON. Records are marked uploaded only when the server
 * replies with code 0; the upload count rises after any parsed reply.
 */
package upload;

import android.text.TextUtils;

import app.stats.ReportBody;
import app.stats.ReportInfo;

import http.HttpRequest;

import app.common.Logger;
import util.NetworkInfo;
import util.digest.SignUtil;

import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import stats.SessionInfo;
import stats.StatsAgent;

final class RegisterUploader extends Thread {

    final SessionInfo session;
    /**
     * Comes from the appKey argument of StatsAgent.reportRegister, which is checked non-empty
     * there.
     */
    final String token;

    RegisterUploader(final SessionInfo session, String token) {
        this.session = session;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            if (!StatsAgent.isInitialized()) {
                return;
            }

            if (!NetworkInfo.isConnected(session.appContext)) {
                return;
            }

            // The insert happens only after the network check passes, so a registration made while
            // offline is not inserted by this thread.
            List<ReportInfo> logs = session.uploader.insertAndFetch(session, token);
            if (logs == null || logs.isEmpty()) {
                return;
            }

            ReportBody body = new ReportBody();
            body.extras = Uploader.buildParams(session);
            body.records = logs;

            // the signature covers the JSON payload plus a shared salt; the payload itself is sent gzipped
            final String content = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(body);
            // The sign covers the plain JSON with the salt appended; the gzip below changes only
            // the body sent, not what was signed.
            final String sign = SignUtil.sign(content + "SIGN_SALT_PLACEHOLDER");

            Logger.log(content);

            byte[] bytes = content.getBytes("utf-8");
            ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
            GZIPOutputStream giz = new GZIPOutputStream(baos);
            giz.write(bytes);
            giz.flush();
            giz.finish();
            giz.close();

            byte[] bodyBytes = baos.toByteArray();

            HttpRequest request = HttpRequest.create((CharSequence) ("http://analytics.example/rtanalysis/dcdatacoll.do?sign="
                    + sign));
            request.setConnectTimeout(30000);
            request.setReadTimeout(30000);
            request.setBody(bodyBytes);

            String responseBody = request.execute();

            boolean success = false;
            if (!TextUtils.isEmpty(responseBody)) {
                JSONObject response = new JSONObject(responseBody);
                int code = response.optInt("code", -1);
                // A code missing from the reply is read as -1 and treated like any other nonzero
                // code: failure.
                if (code == 0) {
                    success = true;
                }
            }

            if (success) {
                Logger.log("reg success");
                session.uploader.markUploaded(logs);
            }

            if (!success) {
                Logger.log("reg fail");
            }

            // Exceptions from the request or from JSON parsing skip this line and the close below.
            session.uploader.incrementUploadCount(logs);

            baos.close();
        } catch (Exception e) {
            Logger.log("reg exception " + e.getMessage());
        }
    }
}

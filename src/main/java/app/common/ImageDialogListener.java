/*
 * Receives the user's answer to an image captcha shown by ImageDialogTask and sends it through the
 * ViolationQuery three owners up. On submit, it gzips the raw HTTP response captured by
 * ImageSocketThread and dispatches it with the typed input and temp. On cancel, it ends the query
 * with tempCancel true.
 */
package app.common;

import android.text.TextUtils;

import http.RequestParams;
import cn.branonex.chelunwelfare.view.BitmapCaptchaDialog;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.entity.ByteArrayEntity;

class ImageDialogListener implements BitmapCaptchaDialog.CaptchaListener {

    final ImageDialogTask owner;

    ImageDialogListener(ImageDialogTask task) {
        owner = task;
    }

    @Override
    public void onCancel() {
        // Cancelling sends nothing; the query is only finished as a user cancel.
        if (owner.owner.owner.listener != null) {
            owner.owner.owner.listener.onFinish(owner.owner.owner, true);
        }
    }

    @Override
    public void onSubmit(String input) {
        RequestParams params = owner.owner.owner.buildParams();
        params.put("input", input);
        if (!TextUtils.isEmpty(owner.owner.temp)) {
            params.put("temp", owner.owner.temp);
        }
        ByteArrayEntity entity;
        try {
            // owner.payload is the rebuilt response from buildRawResponse, not the request that
            // was sent to the host.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(owner.payload.length);
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            gos.write(owner.payload);
            gos.finish();
            gos.close();
            entity = new ByteArrayEntity(bos.toByteArray());
            bos.close();
        } catch (Exception e) {
            // A compression failure still dispatches the input, with no body.
            entity = null;
        }
        owner.owner.owner.dispatch(params, entity);
    }
}

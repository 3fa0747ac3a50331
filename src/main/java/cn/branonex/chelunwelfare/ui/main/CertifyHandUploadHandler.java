/*
 * Handles the server reply to a certification photo upload, storing data.temp in backPhotoUrl when
 * code is 0. It then calls submitApply if isUploadComplete returns true. A nonzero code shows the
 * server msg with a request to upload again, and a connection failure shows a generic toast.
 */
package cn.branonex.chelunwelfare.ui.main;

import com.google.gson.JsonObject;

import org.apache.http.Header;

import http.JsonResponseCallback;
import app.common.Logger;

class CertifyHandUploadHandler extends JsonResponseCallback<JsonObject> {

    final CarOwnerCertifyActivity activity;

    CertifyHandUploadHandler(CarOwnerCertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject response) {
        Logger.log("WelfareLog", response.toString());
        if (response.get("code").getAsInt() != 0) {
            activity.showToast((new StringBuilder()).append(response.get(
                "msg").getAsString())
                    .append(",请重新上传").toString());
            return;
        } else {
            activity.backPhotoUrl = response.get("data").getAsJsonObject().get("temp")
                    .getAsString();
            if (activity.isUploadComplete()) {
                activity.submitApply();
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        // The base callback's failure handling runs before the stack trace is printed and the
        // toast is shown.
        super.onFailure(statusCode, headers, responseBody, throwable);
        if (throwable != null) {
            throwable.printStackTrace();
        }
        activity.showToast("连接服务器失败，请稍后再试");
    }
}

/*
 * Handles the server reply to a certification upload. A non-zero code shows the reply's msg as a
 * toast. Code 0 stores data.temp as the activity's licenseUrl and submits the application if the
 * activity reports its uploads complete. Transport failures go to the base class and are logged.
 */
package cn.branonex.chelunwelfare.ui.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.Header;

import app.common.Logger;

import http.JsonResponseCallback;

class CarOwnerCertifyCallback extends JsonResponseCallback<JsonObject> {
    final CarOwnerCertifyActivity activity;

    CarOwnerCertifyCallback(CarOwnerCertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject response) {
        Logger.debug("WelfareLog", response.toString());
        JsonElement codeElement = response.get("code");
        int code = codeElement.getAsInt();
        if (code != 0) {
            activity.showToast(response.get("msg").getAsString());
        } else {
            JsonObject dataObj = response.get("data").getAsJsonObject();
            activity.licenseUrl = dataObj.get("temp").getAsString();
            // Submission is attempted only after licenseUrl is set; if isUploadComplete is still
            // false, this callback submits nothing.
            if (activity.isUploadComplete()) {
                activity.submitApply();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        Logger.debug("WelfareLog", "onFailure avatarPath");
    }

}

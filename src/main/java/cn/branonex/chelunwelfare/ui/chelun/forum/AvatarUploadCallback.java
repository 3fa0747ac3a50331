/*
 * Handles the JSON reply of an avatar image upload started by PhotoPickCallback. On a zero code it
 * reads the uploaded file's temp value and saves it as the user's avatar through
 * ForumApi.saveUserInfo, using the session token.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import com.google.gson.JsonObject;

import cn.branonex.chelunwelfare.app.UserSession;

import api.ForumApi;
import http.RequestParams;
import http.JsonResponseCallback;

class AvatarUploadCallback extends JsonResponseCallback<JsonObject> {

    final PhotoPickCallback parent;

    AvatarUploadCallback(PhotoPickCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(JsonObject response) {
        // Any non-zero code is ignored. The save call passes a null callback, so its outcome is
        // never observed.
        if (response.get("code").getAsInt() == 0) {
            String temp = response.get("data").getAsJsonObject().get("temp").getAsString();
            RequestParams params = new RequestParams();
            params.put("ac_token", UserSession.getAcToken(this.parent.activity));
            params.put("avatar", temp);
            ForumApi.saveUserInfo(params, null);
        }
    }
}

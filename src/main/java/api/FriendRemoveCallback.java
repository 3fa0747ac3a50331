/*
 * Wraps a caller's JsonResponseCallback for the friend-remove request from ForumApi.removeFriend,
 * keeping the uid so a successful reply can update the local MessageStore first. Each event is
 * forwarded to the wrapped callback when one is given, and a null callback is allowed.
 */
package api;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import app.database.MessageStore;

import org.apache.http.Header;

import http.JsonResponseCallback;

final class FriendRemoveCallback extends JsonResponseCallback<JsonBaseResult> {
    final JsonResponseCallback callback;
    final String uid;

    FriendRemoveCallback(JsonResponseCallback callback, String uid) {
        this.callback = callback;
        this.uid = uid;
    }

    @Override
    public void onStart() {
        if (callback != null)
            callback.onStart();
    }

    @Override
    public void onSuccess(JsonBaseResult status) {
        super.onSuccess(status);
        // Code 1 marks success: uid is removed from the stored followings before the caller's
        // onSuccess runs.
        if (status.getCode() == 1) {
            MessageStore store = new MessageStore(WelfareApplication.getAppContext());
            store.removeFollowing(uid);
        }
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        super.onFailure(statusCode, headers, responseBody, e);
        if (callback != null) {
            callback.onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}

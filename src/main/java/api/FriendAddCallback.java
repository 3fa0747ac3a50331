/*
 * Wraps a caller's JsonResponseCallback for the friend-add request from ForumApi.addFriend,
 * keeping the friend's uid so a successful reply can update the local MessageStore first. Each
 * event is forwarded to the wrapped callback when one is given, and a null callback is allowed.
 */
package api;

import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.JsonTaskComplete;

import app.database.MessageStore;

import org.apache.http.Header;

import http.JsonResponseCallback;

final class FriendAddCallback extends JsonResponseCallback<JsonTaskComplete> {
    final JsonResponseCallback callback;
    final String uid;

    FriendAddCallback(JsonResponseCallback callback, String uid) {
        this.callback = callback;
        this.uid = uid;
    }

    @Override
    public void onStart() {
        if (callback != null)
            callback.onStart();
    }

    @Override
    public void onSuccess(JsonTaskComplete status) {
        super.onSuccess(status);
        // Code 1 marks success: uid is added as followed and cleared from the strangers, all
        // before the caller's onSuccess runs.
        if (status.getCode() == 1) {
            MessageStore store = new MessageStore(WelfareApplication.getAppContext());
            store.addFollowing(uid);
            store.clearStranger(uid);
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

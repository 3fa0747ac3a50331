/*
 * Handles the reply to submitting a topic. On code 1 it sends a local "action_update_topic"
 * broadcast, carrying the returned topic when there is data, and shows a delayed success message.
 * Other codes show the server's message. onFinish is overridden empty, so nothing runs when the
 * request ends.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.branonex.chelunwelfare.model.chelun.JsonEditTopicResult;

import http.JsonResponseCallback;

import org.apache.http.Header;

class SendTopicResponseHandler extends JsonResponseCallback<JsonEditTopicResult> {
    final ForumSendTopicActivity activity;

    SendTopicResponseHandler(ForumSendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(JsonEditTopicResult result) {
        if (result.getCode() == 1) {
            Intent intent = new Intent("action_update_topic");
            // Without data the broadcast is still sent, only without the topic extra, so receivers
            // must cope with it missing.
            if (result.getData() != null) {
                intent.putExtra("action_update_topic_extral", result.getData().getTopic());
            }
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            activity.dialog.showSuccessDelayed("提交成功", true);
        } else {
            activity.dialog.showFailDelayed(result.getMsg(), false);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A transport failure closes the dialog without any message.
        activity.dialog.dismiss();
    }
}

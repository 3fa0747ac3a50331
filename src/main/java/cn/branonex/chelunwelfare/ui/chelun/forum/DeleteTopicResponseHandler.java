package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import http.JsonResponseCallback;

/**
 * On code 1 the topic's removal is broadcast (action_topic_remove) and the hosting activity is
 * finished right after the success message. Any other code
 * leaves the page open with the server message.
 */
class DeleteTopicResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    DeleteTopicResponseHandler(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            case 1: {
                fragment.loadingDialog.showSuccess("删除成功");
                LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(
                        new Intent("action_topic_remove").putExtra("action_topic_tid", fragment.topicId));
                fragment.getActivity().finish();
                break;
            }
            default: {
                fragment.loadingDialog.showFailure(baseResult.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        fragment.loadingDialog.showNetworkError();
    }
}

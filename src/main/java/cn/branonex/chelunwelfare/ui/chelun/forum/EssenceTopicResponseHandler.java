/*
 * Handles the server reply to marking a topic as essence. Result code 1 shows a success message
 * and calls onSubmitDone(3); other codes show the server's message, and a transport failure shows
 * the network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import http.JsonResponseCallback;

class EssenceTopicResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    EssenceTopicResponseHandler(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            case 1: {
                fragment.loadingDialog.showSuccess("加精成功");
                // The same onSubmitDone(3) step follows success in the stick, lock, unlock,
                // unstick and cancel-essence handlers.
                fragment.onSubmitDone(3);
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

/*
 * Handles the server reply to locking a topic. Result code 1 shows a success message and then
 * calls onSubmitDone(3); other codes show the server's message, and a transport failure shows the
 * network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import http.JsonResponseCallback;

class LockTopicResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    LockTopicResponseHandler(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            case 1: {
                fragment.loadingDialog.showSuccess("锁定话题成功");
                // The message is shown first, and the shared onSubmitDone(3) step follows, as in
                // the stick and essence handlers.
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

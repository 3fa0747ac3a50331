/*
 * Handles the server reply to cancelling a topic's essence mark. Result code 1 shows a success
 * message and then calls onSubmitDone(3); other codes show the server's message, and a transport
 * failure shows the network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import http.JsonResponseCallback;

/**
 * Only the result callbacks are overridden here, so this class shows no loading message at start.
 */
class CancelEssenceResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    CancelEssenceResponseHandler(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            case 1: {
                fragment.loadingDialog.showSuccess("取消加精成功");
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

/*
 * Reports only the failures of a request. Result code 1 is accepted silently, with no message or
 * page change; any other code shows the server's message, and a transport failure shows the
 * network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import http.JsonResponseCallback;

class MessageResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    MessageResponseHandler(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            // Code 1 leaves the loading dialog exactly as it is.
            case 1: {
                break;
            }
            default: {
                fragment.loadingDialog.showFailure(baseResult.getMsg());
                break;
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        fragment.loadingDialog.showNetworkError();
    }
}

/*
 * Reacts to a request result by its code. Code 1 does nothing and code 18 redraws the adapter with
 * its current items. Any other code shows the server's message, and transport failures show the
 * network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import http.JsonResponseCallback;

class ReplyListResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    ReplyListResponseHandler(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            case 1: {
                break;
            }
            // Code 18 is not treated as a failure; it only triggers notifyDataSetChanged and shows
            // no message.
            case 18: {
                fragment.adapter.notifyDataSetChanged();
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

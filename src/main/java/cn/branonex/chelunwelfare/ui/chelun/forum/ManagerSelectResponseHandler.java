/*
 * Handles a server reply with messages only. Result code 1 shows a success message and makes no
 * onSubmitDone call, so the page itself does not change. Other codes show the server's message,
 * and transport failures show the network error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import http.JsonResponseCallback;

class ManagerSelectResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    ManagerSelectResponseHandler(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            case 1: {
                fragment.loadingDialog.showSuccess("操作成功，车轮管理员会从众多会长精选中择优采纳");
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

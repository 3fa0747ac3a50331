/*
 * Handles the reply to a manager setting request from ForumTopicFragment. On code 1 it shows a
 * fixed success message, on any other code it shows the server's message, and on a transport
 * failure it shows the network error.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;

import org.apache.http.Header;

import http.JsonResponseCallback;

class ManagerSetCallback extends JsonResponseCallback<JsonBaseResult> {

    final ForumTopicFragment fragment;

    ManagerSetCallback(ForumTopicFragment forumTopicFragment) {
        super();
        fragment = forumTopicFragment;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result.getCode() == 1) {
            fragment.progressDialog.showSuccess("操作成功，示例管理员会从众多会长精选中择优采纳");
        } else {
            fragment.progressDialog.showError(result.getMsg());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        fragment.progressDialog.showNetworkError();
    }
}

/*
 * Handles the server reply to deleting one reply, showing a submitting message as the request
 * starts. On result code 1 the reply is marked with type "1" and its text becomes the deleted
 * notice. It is then dropped from the adapter's items, and the list redraws before a success
 * message.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;

import org.apache.http.Header;

import http.JsonResponseCallback;

class DeleteReplyResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final ReplyToMeModel reply;
    final ForumTopicFragment fragment;

    DeleteReplyResponseHandler(ForumTopicFragment fragment, ReplyToMeModel reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    public void onStart() {
        fragment.loadingDialog.showLoading("正在提交...");
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            // 提交成功
            case 1: {

                reply.setType("1");

                reply.setContent("此回复已被删除");
                // 删除此回复
                fragment.adapter.getItems().remove(reply);
                // Removal matches by equals. If the reply is absent nothing is removed, yet the
                // redraw and success message still follow.
                fragment.adapter.notifyDataSetChanged();

                fragment.loadingDialog.showSuccess("操作成功");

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

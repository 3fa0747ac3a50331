/*
 * Handles the server reply to a ban or delete made from a reply, showing a deleting message while
 * the request is in flight. On result code 1 the reply is marked with type "1", and the position
 * passed in picks the outcome. When it is 1, the reply stays in the list with banned-user text,
 * the user gets is_ban 1 and onSubmitDone(2) runs. Any other value drops the reply from the
 * adapter's items. Both paths then redraw and show success.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import org.apache.http.Header;

import http.JsonResponseCallback;

class BanUserResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final int position;
    final UserInfo user;
    final ForumTopicFragment fragment;
    final ReplyToMeModel reply;

    BanUserResponseHandler(ForumTopicFragment fragment, ReplyToMeModel reply, int position, UserInfo user) {
        this.fragment = fragment;
        this.reply = reply;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onStart() {
        fragment.loadingDialog.showLoading("正在删除...");
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            case 1: {
                // 打上被删除的标记
                reply.setType("1");
                // Only position 1 keeps the reply visible; e.g. position 3 takes the removal
                // branch.
                if (position == 1) {
                    reply.setContent("此用户被关小黑屋中");
                    user.setIs_ban(1);
                    fragment.onSubmitDone(2);
                } else {
                    // 打上被删除的标记
                    reply.setType("1");
                    // 删除此回复
                    fragment.adapter.getItems().remove(reply);

                    // This runs after the removal, so the text lands on an object that is no
                    // longer in the item list.
                    reply.setContent("此回复已被删除");
                }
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

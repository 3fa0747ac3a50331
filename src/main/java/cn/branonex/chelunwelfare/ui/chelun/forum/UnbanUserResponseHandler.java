/*
 * Handles the server reply to lifting a user's ban, showing a submitting message at start. On
 * result code 1 the user gets is_ban 0, and the optional reply is marked with type "1". A success
 * message then shows and onSubmitDone(2) runs, the same step as the ban handler's position-1
 * branch.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import org.apache.http.Header;

import http.JsonResponseCallback;

class UnbanUserResponseHandler extends JsonResponseCallback<JsonBaseResult> {

    final UserInfo user;
    final ReplyToMeModel reply;
    final ForumTopicFragment fragment;

    UnbanUserResponseHandler(ForumTopicFragment fragment, ReplyToMeModel reply, UserInfo user) {
        this.fragment = fragment;
        this.reply = reply;
        this.user = user;
    }

    @Override
    public void onStart() {
        fragment.loadingDialog.showLoading("正在提交...");
    }

    @Override
    public void onSuccess(JsonBaseResult baseResult) {
        switch (baseResult.getCode()) {
            // 成功
            case 1: {
                // reply may be null, and the type mark and redraw happen only when one was given.
                // user, by contrast, must be non-null.
                if (reply != null) {
                    //打上被删除的标记
                    reply.setType("1");
                    fragment.adapter.notifyDataSetChanged();
                }
                user.setIs_ban(0);
                fragment.loadingDialog.showSuccess("操作成功");
                fragment.onSubmitDone(2);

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

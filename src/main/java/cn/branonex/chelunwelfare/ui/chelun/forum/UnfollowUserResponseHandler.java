/*
 * Handles the reply to unfollowing one user. onStart shows a loading dialog. On code 1 it clears
 * is_following, lowers that user's follower count and the session's following total, shows success
 * and redraws the adapter. Other codes show the server's message, and a transport failure only
 * closes the dialog.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import http.JsonResponseCallback;

import org.apache.http.Header;

import app.util.TextUtil;

class UnfollowUserResponseHandler extends JsonResponseCallback<JsonBaseResult> {
    final TopicZanListActivity activity;
    final UserInfo info;

    UnfollowUserResponseHandler(TopicZanListActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result.getCode() == 1) {
            // is_follower is left as it is, so a former mutual follow is redrawn with the add
            // icon.
            info.setIs_following(0);

            int itemFollowers = TextUtil.toInt(info.getFollower_total());
            // Floored at zero: "5" becomes 4, while "0" stays 0 instead of becoming -1.
            itemFollowers = Math.max(itemFollowers - 1, 0);
            info.setFollower_total(String.valueOf(itemFollowers));

            UserSession.decrementFollowingTotal(activity);
            activity.dialog.showSuccess("取消关注成功");
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.dialog.showError(result.getMsg());
        }
    }

    @Override
    public void onStart() {
        activity.dialog.showLoading("正在提交...");
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        activity.dialog.dismiss();
    }
}

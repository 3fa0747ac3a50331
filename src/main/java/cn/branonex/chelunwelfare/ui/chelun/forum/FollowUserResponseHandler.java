/*
 * Handles the reply to following one user. onStart shows a loading dialog. On code 1 it marks the
 * user followed, raises that user's follower count and the session's following total, then redraws
 * the adapter. Other codes show the server's message, and a transport failure shows a fixed error.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.JsonTaskComplete;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import http.JsonResponseCallback;

import org.apache.http.Header;

import app.util.TextUtil;

class FollowUserResponseHandler extends JsonResponseCallback<JsonTaskComplete> {
    final TopicZanListActivity activity;
    final UserInfo info;

    FollowUserResponseHandler(TopicZanListActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(JsonTaskComplete result) {
        if (result.getCode() == 1) {
            activity.dialog.showSuccess("关注成功");
            // is_ignore is cleared together with setting is_following, so the row reflects the new
            // follow.
            info.setIs_ignore(0);
            info.setIs_following(1);

            // follower_total is held as a string: "12" is parsed to 12, raised to 13 and written
            // back as "13".
            int itemFollowers = TextUtil.toInt(info.getFollower_total());
            itemFollowers++;
            info.setFollower_total(String.valueOf(itemFollowers));

            UserSession.incrementFollowingTotal(activity);
            // The redraw lets the binder pick the followed or mutual icon for this row.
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
        // The loading dialog is closed before the error is shown.
        activity.dialog.dismiss();
        activity.dialog.showError("提交失败");
    }
}

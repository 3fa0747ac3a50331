/*
 * Handles the reply to moving a user out. onStart shows a loading dialog. On code 1 it removes the
 * user from the adapter's items, redraws the list and sets RESULT_OK, so the screen that opened
 * this one can see that the list changed. Other codes show the server's message with a delay; a
 * transport failure only closes the dialog.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.app.Activity;

import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

import http.JsonResponseCallback;

import org.apache.http.Header;

class RemoveUserResponseHandler extends JsonResponseCallback<JsonBaseResult> {
    final TopicZanListActivity activity;
    final UserInfo info;

    RemoveUserResponseHandler(TopicZanListActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.dialog.showLoading("正在移出...");
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result.getCode() == 1) {
            activity.dialog.showSuccess("成功");
            // Removes the same UserInfo this handler was built with, then redraws so the row
            // disappears.
            activity.adapter.getItems().remove(info);
            activity.adapter.notifyDataSetChanged();
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.dialog.showFailDelayed(result.getMsg(), false);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.dialog.dismiss();
    }
}

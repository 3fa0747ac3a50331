/*
 * Handles a successful unfollow: it shows a toast, marks the user as not followed, redraws the
 * follow button and lowers the shown fan count by one.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowCallback extends WelfareCallback<JSONObject> {

    final PersonCenterActivity activity;

    UnfollowCallback(PersonCenterActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        activity.showToast("取消关注成功");
        activity.attentionState = 0;
        activity.refreshAttentionButton();
        // Adjusted locally from the count loaded with the profile, not refetched.
        activity.extraState--;
        activity.fansView.setText(String.valueOf(activity.extraState));
    }
}

/*
 * Handles a successful follow request by showing a toast, marking the viewed user as followed and
 * redrawing the follow button.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends WelfareCallback<JSONObject> {

    final PersonCenterActivity activity;

    FollowCallback(PersonCenterActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        activity.showToast("关注成功");
        activity.attentionState = 1;
        activity.refreshAttentionButton();
        // The fan count is raised locally, not refetched; its starting value is set by
        // PersonInfoCallback when the profile loads.
        activity.extraState++;
        activity.fansView.setText(String.valueOf(activity.extraState));
    }
}

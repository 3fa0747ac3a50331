/*
 * Stores the user's welfare amounts from the response and refreshes the personal fragment's stats
 * while the fragment is still attached.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import cn.branonex.chelunwelfare.app.UserSession;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends WelfareCallback<JSONObject> {
    final PersonalFragment owner;

    UserInfoCallback(PersonalFragment fragment, Context context, String loadingMsg) {
        super(context, loadingMsg);
        this.owner = fragment;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        super.handleSuccess(context, data);
        // Saving comes before the attachment check, so the amounts are stored even if the fragment
        // has gone.
        UserSession.saveWelfareAmounts(context, data.getJSONObject("data"));
        // refreshStats runs only while the fragment has an activity and is not detached.
        if(owner.getActivity() != null && !owner.isDetached()) {
            owner.refreshStats();
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String errorMsg, JSONObject data) throws JSONException {
        super.handleError(context, errorCode, errorMsg, data);
    }
}

/*
 * Applies the server's certification status to the rule screen. It saves data.status in
 * certifyStatus, hides certifyButton for status 2, and disables it with the text "正在审核中" (under
 * review) for status 1.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CertifyRuleStatusHandler extends WelfareCallback<JSONObject> {

    final CarOwnerCertifyRuleActivity activity;

    CertifyRuleStatusHandler(CarOwnerCertifyRuleActivity ruleActivity, Context context, String tag, boolean showDialog) {
        super(context, tag, showDialog);
        activity = ruleActivity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject json)
            throws JSONException {
        json = json.getJSONObject("data");
        activity.certifyStatus = json.optInt("status");
        // Any other status leaves the button unchanged. This includes a missing field, which
        // optInt reads as 0.
        if (activity.certifyStatus == 2) {
            activity.certifyButton.setVisibility(View.GONE);
        } else if (activity.certifyStatus == 1) {
            activity.certifyButton.setText("正在审核中");
            activity.certifyButton.setEnabled(false);
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject response) {
        // An error code of -1 shows no toast. Any other code shows the server message.
        if (errorCode != -1) {
            activity.showToast(message);
        }
    }
}

package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the certify button from the returned status.
 */
class CertifyRuleStatusHandler extends WelfareCallback<JSONObject> {

    final CarOwnerCertifyRuleActivity activity;

    CertifyRuleStatusHandler(CarOwnerCertifyRuleActivity caroweractivity, Context context, String s, boolean flag) {
        super(context, s, flag);
        activity = caroweractivity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject jsonobject)
            throws JSONException {
        jsonobject = jsonobject.getJSONObject("data");
        // A missing status becomes 0.
        activity.certifyStatus = jsonobject.optInt("status");
        // Status 2 hides the button and 1 disables it with review text. Other values leave it
        // unchanged.
        if (activity.certifyStatus == 2) {
            activity.certifyButton.setVisibility(View.GONE);
        } else if (activity.certifyStatus == 1) {
            activity.certifyButton.setText("正在审核中");
            activity.certifyButton.setEnabled(false);
        }
    }

    @Override
    protected void handleError(Context context, int i, String s, JSONObject jsonobject) {
        // Error code -1 gets no toast.
        if (i != -1) {
            activity.showToast(s);
        }
    }
}

/*
 * Completes the certification submission. On success it dismisses the progress dialog, shows a
 * toast asking the user to wait for review, and calls syncUserInfo with null. After 300 ms it
 * finishes the activity with RESULT_OK through CertifyFinishRunnable.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.os.Handler;

import api.WelfareApi2;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CertifySubmitHandler extends WelfareCallback<JSONObject> {

    final CarOwnerCertifyActivity activity;

    CertifySubmitHandler(CarOwnerCertifyActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        activity.progressDialog.dismiss();
        activity.showToast("认证申请已提交，请耐心等待审核");
        WelfareApi2.getInstance().syncUserInfo(null);
        (new Handler()).postDelayed(new CertifyFinishRunnable(this), 300L);
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject response) throws JSONException {
        activity.progressDialog.dismiss();
        // The progress dialog is dismissed on both success and error, and -1 errors skip the
        // toast.
        if (errorCode != -1) {
            activity.showToast(message);
        }
    }
}

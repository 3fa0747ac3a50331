package cn.branonex.chelunwelfare.ui.main;

import android.app.ProgressDialog;
import android.content.Context;

import app.common.Logger;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the prize claim: success opens the success page, an error is shown as a toast.
 */
class DeliverySubmitResponse extends WelfareCallback<JSONObject> {
    final DeliveryActivity activity;
    final ProgressDialog progressDialog;

    DeliverySubmitResponse(DeliveryActivity activity, Context context, String tag, ProgressDialog progressDialog) {
        super(context, tag);
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject jsonObject) throws JSONException {
        progressDialog.dismiss();
        activity.goToSuccess();
    }

    @Override
    protected void handleError(Context context, int status, String msg, JSONObject jsonObject) {
        progressDialog.dismiss();
        if (status != -1) {
            Logger.showToast(activity, msg);
        }
    }
}

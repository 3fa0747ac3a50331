/*
 * Handles the reply that loads one welfare history item for WelfareActivity. A present history
 * object replaces activity.welfare and starts the insurance lookup unless one is already running.
 * An absent one just closes the progress dialog. The view is refreshed in both cases, and on error
 * only the dialog is closed.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.Welfare;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryLoadCallback
extends WelfareCallback<JSONObject>
{

    final WelfareActivity activity;

    HistoryLoadCallback(WelfareActivity activity, Context context, String message, boolean autoDismiss) {
        super(context, message, autoDismiss);
        this.activity = activity;
    }

    protected void handleSuccess(Context context, JSONObject result) throws JSONException {
        JSONObject history = result.getJSONObject("data").optJSONObject("history");

        if (history != null) {
            activity.welfare = new Welfare(history);
            // The insuranceLoading flag stops a second insurance request from starting, and this
            // branch leaves the progress dialog open.
            if (!activity.insuranceLoading) {
                activity.loadInsuranceInfo();
            }
        }
        else {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        // refreshView runs even when history is missing, so the screen redraws from whatever
        // welfare it already holds.
        activity.refreshView();
    }

    protected void handleError(Context context, int errno, String error, JSONObject result) throws JSONException {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}

/*
 * Handles the reply to submitting a rebate application and shows a progress dialog while the
 * request runs. A code of 1 opens SuccessActivity with the returned orderId and with the type and
 * comeFrom extras copied from the activity's intent. Any other code shows the server's msg as a
 * toast.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返点申请提交之后的处理
 */
class SelectRebateWayResponseHandler extends JsonResponseHandler {

    final SelectRebateWayActivity activity;
    final View view;

    /**
     * The dialog is created from the clicked view's context, so each handler owns its own dialog.
     */
    ProgressDialog progressDialog;

    SelectRebateWayResponseHandler(SelectRebateWayActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        progressDialog = new ProgressDialog(view.getContext());
    }

    /**
     * Shows the progress dialog; every onSuccess/onFailure override below dismisses it.
     */
    @Override
    public void onStart() {
        progressDialog.show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);
        progressDialog.dismiss();
        try {
            int code = response.getInt("code");
            // This endpoint's success code is 1, unlike the upload handlers, which treat 0 as
            // success.
            if (code == 1) {
                JSONObject data = response.optJSONObject("data");
                // optLong yields 0 when orderId is absent.
                long orderId = data.optLong("orderId");
                Intent intent = new Intent(activity, SuccessActivity.class);
                intent.putExtra("data", orderId);
                intent.putExtra("type", activity.getIntent().getIntExtra("type", 0));
                intent.putExtra("comeFrom", activity.getIntent().getIntExtra("comeFrom", 0));
                activity.startActivity(intent);
            } else {
                activity.showToast(response.getString("msg"));
            }
        } catch (JSONException e) {
            // A missing code or msg ends up here, so the user sees nothing beyond the dismissed
            // dialog.
            e.printStackTrace();
        }
    }

    /**
     * This overload receives the body as a raw string, while the one below receives it already
     * parsed as JSON.
     */
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(i, headers, throwable, errorResponse);
        progressDialog.dismiss();
    }
}

/*
 * Handles the rebate-way submission response. After the base handling, code 1 opens the success
 * screen and any other code shows the server's msg as a toast.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Context;
import android.content.Intent;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RebateWayResponseHandler extends WelfareCallback<JSONObject> {
    final SelectRebateWayActivity activity;

    RebateWayResponseHandler(SelectRebateWayActivity activity, Context context, String mTag) {
        super(context, mTag);
        this.activity = activity;
    }


    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        super.handleSuccess(context, response);
        try {
            // A missing code or msg throws JSONException, which is caught and only printed, so the
            // user sees nothing in that case.
            int code = response.getInt("code");
            if (code != 1) {
                activity.showToast(response.getString("msg"));
            } else {
                Intent intent = new Intent(activity, SuccessActivity.class);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String msg, JSONObject response) throws JSONException {
        // Delegates to the base error handling and adds nothing.
        super.handleError(context, errorCode, msg, response);
    }
}

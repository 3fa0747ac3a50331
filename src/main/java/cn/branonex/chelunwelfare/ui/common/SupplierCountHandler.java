/*
 * Shows the count from the response's data on the supplier screen's red point badge, hiding the
 * badge when the count is zero or less.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SupplierCountHandler extends WelfareCallback<JSONObject> {
    final SupplierListActivity activity;

    SupplierCountHandler(SupplierListActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        // optInt returns 0 when count is missing, which hides the badge; the text is still set
        // while hidden, so a missing count writes "0".
        int count = data.optInt("count");
        if (count > 0) {
            activity.redPointView.setVisibility(View.VISIBLE);
        } else {
            activity.redPointView.setVisibility(View.GONE);
        }
        activity.redPointView.setText(String.valueOf(count));
    }
}

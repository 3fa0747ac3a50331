/*
 * Loads the user's welfare totals during a page load and shares fragment.pendingRequests with the
 * other page requests. On success the data is saved through UserSession, read back as the stored
 * amount and value strings, and shown as a formatted count line and a money value.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.TextUtil;
import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class WelfareDataCallback extends WelfareCallback<JSONObject> {

    final MainFragment fragment;

    WelfareDataCallback(MainFragment fragment, Context context, String token) {
        super(context, token);
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Context c, int errorCode, String message, JSONObject json)
            throws JSONException {
        // This error path skips the base handleError and only updates the shared counter.
        fragment.pendingRequests--;
        if (fragment.pendingRequests == 0) {
            fragment.ptrFrameLayout.refreshComplete();
        }
    }

    @Override
    protected void handleSuccess(Context c, JSONObject json) throws JSONException {
        super.handleSuccess(c, json);

        if (fragment.getActivity() != null) {
            // The success decrement happens only while attached.
            fragment.pendingRequests--;
            if (fragment.pendingRequests == 0) {
                fragment.ptrFrameLayout.refreshComplete();
            }

            UserSession.saveWelfareAmounts(c, json.getJSONObject("data"));
            // Values are read back from preferences after saving, so the text shows what was
            // stored.
            String welArmount = UserSession.getPref(c, UserSession.welfareAmount);
            String welValue = UserSession.getPref(c, UserSession.welfareValue);

            String allAmount = fragment.getActivity().getString(R.string.you_have_some_welfare, welArmount);
            fragment.welfareCountView.setText(allAmount);
            // parseDouble throws if the stored value is not numeric, leaving the value label
            // unchanged.
            fragment.welfareValueView.setText(TextUtil.formatMoney(Double.parseDouble(welValue)));
        }
    }
}

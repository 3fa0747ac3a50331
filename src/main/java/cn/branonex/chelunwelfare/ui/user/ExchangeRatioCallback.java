/*
 * Reads the exchange ratio and its remark from a server reply and shows them on the exchange
 * screen; the ratio is stored in pendingExchange, where ExchangeTextWatcher multiplies the entered
 * amount by it.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.text.Spannable;

import app.common.TextUtil;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 兑换比例回调
 */
class ExchangeRatioCallback extends WelfareCallback<JSONObject> {

    final ExchangeFubiActivity activity;

    ExchangeRatioCallback(ExchangeFubiActivity ctx, Context context, String tag) {
        super(context, tag);
        activity = ctx;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        // optInt yields 0 when exchangeRatio is missing or not a number, which makes every
        // computed total 0.
        activity.pendingExchange = data.optInt("exchangeRatio");
        String remark = data.optString("exchangeRemark");
        Spannable spannable = TextUtil.buildStyledTextSimple(remark);
        // The ratio is shown as the field's hint, so it stays visible until the watcher fills in a
        // computed total.
        activity.ratioView.setHint(String.valueOf(activity.pendingExchange));
        // buildStyledTextSimple can return null, and then the description keeps whatever text it
        // had.
        if (spannable != null) {
            activity.descriptionView.setText(spannable);
        }
    }

    /**
     * Errors are ignored, leaving pendingExchange and both views as they were.
     */
    @Override
    protected void handleError(Context context, int error, String errorMessage, JSONObject response) {

    }
}

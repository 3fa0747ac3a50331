/*
 * Recomputes the converted amount on each edit of the quantity field, as quantity times
 * pendingExchange, and writes it into ratioView.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Description: 输入兑换数量变化监听器
 */
class ExchangeTextWatcher implements TextWatcher {

    final ExchangeFubiActivity activity;

    ExchangeTextWatcher(ExchangeFubiActivity ctx) {
        activity = ctx;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field counts as 0, which clears the result so the ratio hint shows again.
        int value = 0;
        if (!TextUtils.isEmpty(s)) {
            String text = s.toString();
            // parseInt throws on text that is not a whole number or lies outside int range.
            value = Integer.parseInt(text);
        }
        if (value == 0) {
            activity.ratioView.setText("");
        } else {
            // For example, 5 entered with a ratio of 10 shows 50; the product is an int and can
            // overflow for large inputs.
            activity.ratioView.setText(value * activity.pendingExchange + "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

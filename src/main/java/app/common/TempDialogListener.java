/*
 * Handles the answer to a hint dialog opened by showHintDialog. Submit sends the typed input, the
 * query's base parameters and the saved temp value with no request body; cancel ends the query
 * with tempCancel true.
 */
package app.common;

import android.text.TextUtils;

import http.RequestParams;
import cn.branonex.chelunwelfare.view.BitmapCaptchaDialog;

class TempDialogListener implements BitmapCaptchaDialog.CaptchaListener {

    final ViolationQuery owner;
    final String temp;

    TempDialogListener(ViolationQuery query, String temp) {
        this.owner = query;
        this.temp = temp;
    }

    @Override
    public void onCancel() {
        if (owner.listener != null) {
            owner.listener.onFinish(owner, true);
        }
    }

    @Override
    public void onSubmit(String input) {
        RequestParams params = owner.buildParams();
        params.put("input", input);
        // A null or empty temp is left out of the request.
        if (!TextUtils.isEmpty(temp)) {
            params.put("temp", temp);
        }
        owner.dispatch(params, null);
    }
}

package cn.branonex.dalribex;

import android.text.TextUtils;

import callback.ResponseCallback;
import network.RequestError;
import app.ui.ToastUtils;

import cn.branonex.dalribex.model.JsonBaseResult;

/**
 * Result of the loan session request of the ask-price screen. Code 0 switches the screen to
 * submit mode; anything else counts one more try.
 */
class LoanSessionCallback extends ResponseCallback<JsonBaseResult> {
    final AskFloorPriceActivity activity;

    LoanSessionCallback(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result == null || result.getCode() != 0) {
            activity.retryCount = activity.retryCount + 1;
            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showToast(activity, result.getMsg());
            }
        } else {
            activity.submitMode = true;
        }
    }

    @Override
    public void onFailure(RequestError error) {
        super.onFailure(error);
        activity.retryCount = activity.retryCount + 1;
        activity.submitMode = false;
    }
}

/*
 * Handles a submit response for AskFloorPriceActivity, and both paths hide the loading dialog
 * first. Success with code 0 sets submitMode, which makes ToggleClickListener call submitOrder on
 * the next click. Any failure increments retryCount.
 */
package cn.branonex.dalribex;

import android.text.TextUtils;

import callback.ResponseCallback;
import network.RequestError;

import app.ui.ToastUtils;
import cn.branonex.dalribex.model.JsonBaseResult;

class SubmitResultCallback extends ResponseCallback<JsonBaseResult> {

    final AskFloorPriceActivity activity;

    SubmitResultCallback(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        activity.hideLoadingDialog();
        if (result != null && result.getCode() == 0) {
            activity.submitMode = true;
            ToastUtils.showToast(activity, "提交成功");
        } else {
            activity.retryCount++;
            // A failing result toasts the server message only when it is non-empty, and otherwise
            // shows nothing.
            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showToast(activity, result.getMsg());
            }
        }
    }

    @Override
    public void onFailure(RequestError error) {
        super.onFailure(error);
        activity.hideLoadingDialog();
        ToastUtils.showToast(activity, "网络异常");
        activity.retryCount++;
        // A network failure clears submitMode, so the toggle goes back to calling loadConfig.
        activity.submitMode = false;
    }

}

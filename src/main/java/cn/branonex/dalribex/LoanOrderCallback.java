package cn.branonex.dalribex;

import android.text.TextUtils;

import callback.ResponseCallback;

import cn.branonex.dalribex.model.JsonBaseResult;

import network.RequestError;
import app.ui.ToastUtils;

class LoanOrderCallback extends ResponseCallback<JsonBaseResult> {

    final ApplyForLoanActivity activity;

    LoanOrderCallback(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        // The dialog is hidden on every response, including one that has no message.
        activity.hideLoadingDialog();
        // Code 0 counts as success. Any other code shows the server message if there is one. A
        // null result or empty message shows no toast.
        if (result != null && result.getCode() == 0) {
            ToastUtils.showToast(activity, "您的订单已提交成功，稍后我们会联系您");
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(activity, result.getMsg());
        }
    }

    @Override
    public void onFailure(RequestError error) {
        super.onFailure(error);
        // Hidden here too, so a failed request does not leave the dialog on screen.
        activity.hideLoadingDialog();
        ToastUtils.showToast(activity, "网络异常");
    }
}

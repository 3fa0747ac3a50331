package cn.branonex.dalribex;

import android.text.TextUtils;

import callback.ResponseCallback;
import network.RequestError;
import app.ui.ToastUtils;

import cn.branonex.dalribex.model.JsonBaseResult;

class ApplyLoanResultHandler extends ResponseCallback<JsonBaseResult> {
    final ApplyForLoanActivity activity;

    ApplyLoanResultHandler(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        // Only code 0 counts as success. A null result or any other code adds one to
        // submitRequests and shows the server message if there is one.
        if (result == null || result.getCode() != 0) {
            activity.submitRequests = activity.submitRequests + 1;
            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showToast(activity, result.getMsg());
            }
        } else {
            activity.configLoaded = true;
        }
    }

    @Override
    public void onFailure(RequestError error) {
        super.onFailure(error);
        activity.submitRequests = activity.submitRequests + 1;
        activity.configLoaded = false;
    }
}

package cn.branonex.dalribex;

import android.text.TextUtils;

import cn.branonex.dalribex.model.JsonBaseResult;

class ApplyLoanResultHandler extends RequestHelper.ResponseCallback<JsonBaseResult> {
    final ApplyForLoanActivity activity;

    ApplyLoanResultHandler(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonBaseResult obj) {
        // Only code 0 counts as success. A null result or any other code adds one to
        // applyFailCount and shows the server message if there is one.
        if (obj == null || obj.getCode() != 0) {
            activity.applyFailCount = activity.applyFailCount + 1;
            if (obj != null && !TextUtils.isEmpty(obj.getMsg())) {
                UiUtils.ToastUtils.showToast(activity, obj.getMsg());
            }
        } else {
            activity.applySucceeded = true;
        }
    }

    @Override
    public void onFailure(Network.RequestError error) {
        super.onFailure(error);
        activity.applyFailCount = activity.applyFailCount + 1;
        activity.applySucceeded = false;
    }
}

package cn.branonex.dalribex;

import android.text.TextUtils;

import app.ui.ToastUtils;
import api.ResponseCallback;
import request.RequestError;
import cn.branonex.dalribex.model.JsonBaseResult;

class SubmitResultCallback extends ResponseCallback<JsonBaseResult> {

    final AskFloorPriceActivity activity;

    SubmitResultCallback(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JsonBaseResult result) {
        // Code 0 marks the form submitted. Anything else counts a failure and shows the server
        // message when there is one.
        if (result != null && result.getCode() == 0) {
            activity.submitted = true;
        } else {
            activity.submitFailCount++;
            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showToast(activity, result.getMsg());
            }
        }
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        // Request errors also count as a failure and clear the submitted flag.
        activity.submitFailCount++;
        activity.submitted = false;
    }

}

/*
 * Reports a submit request on AskFloorPriceActivity with toasts. Code 0 counts as success and
 * closes the screen through DelayedFinishHandler about 600 ms later. A null result or any other
 * code shows a failure toast and leaves the screen open.
 */
package cn.branonex.dalribex;

import http.JsonResponseCallback;
import app.ui.ToastUtils;
import cn.branonex.dalribex.model.JsonBaseResult;

import org.apache.http.Header;

class SubmitCallback extends JsonResponseCallback<JsonBaseResult> {

    final AskFloorPriceActivity activity;

    SubmitCallback(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonBaseResult result) {
        if (result != null && result.getCode() == 0) {
            ToastUtils.showToast(activity.context, "提交成功");

            new DelayedFinishHandler(this).sendEmptyMessageDelayed(1, 600);
        } else {
            ToastUtils.showToast(activity.context, "提交失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String rawJsonData, Throwable error) {
        ToastUtils.showToast(activity.context, "网络异常");
    }

    @Override
    public void onFinish() {
        // The loading dialog is hidden after every request, on success and on failure.
        super.onFinish();
        activity.hideLoadingDialog();
    }
}

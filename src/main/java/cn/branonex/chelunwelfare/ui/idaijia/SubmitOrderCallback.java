/*
 * Handles the reply to an online driver order sent from OrderConfirmActivity. A progress dialog
 * shows from onStart until either handler dismisses it. A code of 1 carries the order id, which is
 * logged, tracked as a success and passed to showWaiting to begin polling. Other codes show the
 * server message after a failure prefix, and a failed request shows a timeout toast.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;

import app.common.Logger;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.base.JOHolder;

import org.apache.http.Header;

class SubmitOrderCallback extends JsonResponseCallback<JOHolder<String>> {

    final OrderConfirmActivity activity;
    ProgressDialog progressDialog;

    SubmitOrderCallback(OrderConfirmActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在下单，请稍候...");
        progressDialog.show();
    }

    @Override
    public void onSuccess(JOHolder<String> stringJOHolder) {
        super.onSuccess(stringJOHolder);
        progressDialog.dismiss();
        // For example, code 0 with a server message shows that message after the prefix and leaves
        // the form open for another try.
        if (stringJOHolder.getCode() != 1) {
            activity.showToast("下单失败：" + stringJOHolder.getMsg());
        } else {
            String orderId = stringJOHolder.getData();
            Logger.debug("WelfareLog", "在线预约成功：" + orderId);
            StatsUtils.trackEvent(activity, "103_cop_daijia_success");
            activity.showWaiting(orderId);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        progressDialog.dismiss();
        activity.showToast("连接超时，请重试");
        Logger.debug("WelfareLog", "在线预约失败:" + s);
    }
}

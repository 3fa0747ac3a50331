/*
 * Handles the server reply to an immediate driver appointment sent from OrderConfirmActivity.
 * onStart shows a progress dialog, and the success or failure handler dismisses it. A reply with
 * code 1 carries the new order id, which is logged, tracked and passed to showWaiting to start
 * polling. Any other code, or a failed request, ends with an alert that the driver cannot serve.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.ProgressDialog;

import app.common.CommonUtils;
import app.common.Logger;

import http.JsonResponseCallback;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.model.base.JOHolder;

import org.apache.http.Header;

class AppointImmediatelyCallback extends JsonResponseCallback<JOHolder<String>> {

    ProgressDialog progressDialog;
    final OrderConfirmActivity activity;

    AppointImmediatelyCallback(OrderConfirmActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        // Touches outside the dialog do not close it, so the user waits for the reply.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在预约司机");
        progressDialog.show();
    }

    @Override
    public void onSuccess(JOHolder<String> stringJOHolder) {
        super.onSuccess(stringJOHolder);
        progressDialog.dismiss();
        // Only code 1 counts as success. For example, code 0 shows the server's message as a toast
        // and then the alert.
        if (stringJOHolder.getCode() != 1) {
            activity.showToast(stringJOHolder.getMsg());

            showUnavailableDialog();
        } else {
            String oid = stringJOHolder.getData();
            Logger.debug("WelfareLog", "立即预约成功：" + oid);
            StatsUtils.trackEvent(activity, "103_cop_daijia_success");
            activity.showWaiting(oid);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        progressDialog.dismiss();
        Logger.debug("WelfareLog", "立即预约失败:" + s);

        showUnavailableDialog();
    }

    private void showUnavailableDialog() {
        CommonUtils.createAlertDialogBuilder2(activity).setMessage("很抱歉，该司机暂时不能为你服务").setTitle("提示").show();
    }
}

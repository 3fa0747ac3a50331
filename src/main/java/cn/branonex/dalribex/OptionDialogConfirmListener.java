/*
 * Runs when a single-choice option dialog is confirmed. It shows the chosen option, records value
 * under key in the model's percent map, saves the index through writeIndex and cancels the dialog.
 * The index is whatever OptionDialogSelectListener last stored.
 */
package cn.branonex.dalribex;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import app.ui.ToastUtils;

class OptionDialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ApplyLoanFillInfoActivity activity;
    final TextView view;
    final String[] options;
    final String key;
    final String value;

    OptionDialogConfirmListener(ApplyLoanFillInfoActivity activity,
                                TextView view, String[] options, String key, String value) {
        this.activity = activity;
        this.view = view;
        this.options = options;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A negative index means nothing was picked, so the confirm does nothing.
        if (activity.selectedIndex >= 0) {
            view.setText(options[activity.selectedIndex]);
            if ("certificateType".equals(key)) {
                // The certificate type counts toward the percent only once a certificate number
                // has been entered.
                if (!TextUtils.isEmpty(activity.model.getCertificateNumber())) {
                    activity.model.getPercent().put(key, value);
                }
            } else {
                activity.model.getPercent().put(key, value);
            }
            if ("certificateType".equals(key) && TextUtils.isEmpty(
                    activity.certificateNumber1.getText().toString())) {
                ToastUtils.showToast(activity, "请输入证件号");
            }
            activity.writeIndex(key, activity.selectedIndex);
            dialog.cancel();
        }
    }
}

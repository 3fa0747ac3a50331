/*
 * Click handler that dismisses the dialog it was given. The activity reference is stored, but
 * onClick acts only on the dialog.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.Dialog;
import android.view.View;

class TimeDialogDismissClickListener implements View.OnClickListener {

    final OrderConfirmActivity activity;

    final Dialog dialog;

    TimeDialogDismissClickListener(OrderConfirmActivity orderConfirmActivity, Dialog dialog) {
        this.activity = orderConfirmActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

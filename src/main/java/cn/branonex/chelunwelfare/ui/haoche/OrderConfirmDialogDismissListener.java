/*
 * Click handler that only dismisses the given dialog. The confirmation screen it holds is not used
 * by onClick.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.app.Dialog;
import android.view.View;

class OrderConfirmDialogDismissListener implements View.OnClickListener {
    final OrderConfirmActivity activity;
    final Dialog dialog;

    OrderConfirmDialogDismissListener(OrderConfirmActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Closes the payment dialog without touching the payment view, so the earlier choice stays as it
 * was.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final OrderConfirmActivity activity;
    final Dialog dialog;

    DismissClickListener(OrderConfirmActivity orderConfirmActivity, Dialog payDialog)
    {
        activity = orderConfirmActivity;
        dialog = payDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}

/*
 * Click handler for the cash option of the payment dialog: it closes the dialog and sets the
 * payment view's label and code.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.Dialog;
import android.view.View;

class CashPayClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;
    final Dialog dialog;

    CashPayClickListener(OrderConfirmActivity orderConfirmActivity, Dialog payDialog)
    {
        activity = orderConfirmActivity;
        dialog = payDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.paymentView.setText("\u73B0\u91D1");
        // The tag "2" is the code kept for cash, separate from the visible label.
        activity.paymentView.setTag("2");
    }
}

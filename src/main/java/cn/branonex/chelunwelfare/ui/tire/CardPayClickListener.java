/*
 * Click handler for the card option of the payment dialog: it closes the dialog and marks the
 * order screen's payment view with the card label and code.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.Dialog;
import android.view.View;

class CardPayClickListener implements android.view.View.OnClickListener {
    final OrderConfirmActivity activity;
    final Dialog dialog;

    CardPayClickListener(OrderConfirmActivity orderConfirmActivity, Dialog payDialog)
    {
        activity = orderConfirmActivity;
        dialog = payDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.paymentView.setText("\u5237\u5361");
        // The tag "3" is the payment code kept on the view; the text is only what the user sees.
        activity.paymentView.setTag("3");
    }
}

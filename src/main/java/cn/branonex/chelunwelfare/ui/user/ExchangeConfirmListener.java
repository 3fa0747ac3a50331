/*
 * Dialog listener that stores a list position and asks the exchange activity to exchange that
 * position; the clicked button index is ignored.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {

    final ExchangeFubiActivity activity;
    final int position;

    ExchangeConfirmListener(ExchangeFubiActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exchangeFubi(position);
    }
}

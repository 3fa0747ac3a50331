/*
 * Dialog button listener that opens FubiActivity from the stored context; SpikeRequestCallback
 * uses it as the positive button of the alert shown when coins are insufficient.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.branonex.chelunwelfare.ui.user.FubiActivity;

class FubiClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final SpikeRequestCallback requestCallback;
    
    FubiClickListener(SpikeRequestCallback requestCallback, Context context) {
        this.requestCallback = requestCallback;
        this.context = context;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent getFubiIntent = new Intent(
                this.context,
                FubiActivity.class);
        this.context.startActivity(getFubiIntent);
    }
}

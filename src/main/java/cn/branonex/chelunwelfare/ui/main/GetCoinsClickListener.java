/*
 * Positive-button handler for the insufficient-fubi dialog built by SpikeBuyTask, which opens
 * FubiActivity from the stored context.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.branonex.chelunwelfare.ui.user.FubiActivity;

class GetCoinsClickListener implements DialogInterface.OnClickListener {

    final SpikeBuyTask task;
    final Context context;

    GetCoinsClickListener(SpikeBuyTask task, Context context) {
        this.task = task;
        this.context = context;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are ignored, so any click on this button opens the same
        // screen.
        Intent intent = new Intent(context, FubiActivity.class);
        context.startActivity(intent);
    }
}

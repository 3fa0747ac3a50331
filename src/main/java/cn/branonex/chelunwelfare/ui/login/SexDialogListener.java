/*
 * Shows the option picked from sexOptions and stores its position as the "sex" entry of the
 * activity's params.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.DialogInterface;

class SexDialogListener implements DialogInterface.OnClickListener {

    final FillUserInfoActivity activity;

    SexDialogListener(final FillUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sexView.setText(activity.sexOptions[which]);
        // The stored value is the index itself, so reordering sexOptions changes what gets stored.
        activity.params.put("sex", which);
    }
}

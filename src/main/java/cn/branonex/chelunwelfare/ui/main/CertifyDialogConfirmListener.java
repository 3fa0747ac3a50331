/*
 * Click handler for the certification chooser dialog. It calls takePhoto on the activity's
 * imagePicker, then dismisses the dialog.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Dialog;
import android.view.View;

class CertifyDialogConfirmListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;
    final Dialog dialog;

    CertifyDialogConfirmListener(CarOwnerCertifyActivity certifyActivity,
                                 Dialog chooserDialog) {
        activity = certifyActivity;
        dialog = chooserDialog;
    }

    @Override
    public void onClick(View view) {
        activity.imagePicker.takePhoto();
        dialog.dismiss();
    }
}

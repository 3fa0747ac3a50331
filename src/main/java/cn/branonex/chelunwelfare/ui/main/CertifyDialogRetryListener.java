/*
 * Click handler for the certification chooser dialog that calls takePhoto on the activity's
 * imagePicker and then dismisses the dialog. These are the same steps as
 * CertifyDialogConfirmListener.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Dialog;
import android.view.View;

class CertifyDialogRetryListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;
    final Dialog dialog;

    CertifyDialogRetryListener(CarOwnerCertifyActivity certifyActivity, Dialog chooserDialog) {
        activity = certifyActivity;
        dialog = chooserDialog;
    }

    @Override
    public void onClick(View view) {
        activity.imagePicker.takePhoto();
        dialog.dismiss();
    }
}

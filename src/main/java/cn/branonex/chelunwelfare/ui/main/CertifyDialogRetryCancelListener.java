/*
 * Click handler for the certification chooser dialog that calls pickPhoto on the activity's
 * imagePicker and then dismisses the dialog. These are the same steps as
 * CertifyDialogCancelListener.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Dialog;
import android.view.View;

class CertifyDialogRetryCancelListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;
    final Dialog dialog;

    CertifyDialogRetryCancelListener(CarOwnerCertifyActivity certifyActivity,
                                     Dialog chooserDialog) {
        activity = certifyActivity;
        dialog = chooserDialog;
    }

    @Override
    public void onClick(View view) {
        activity.imagePicker.pickPhoto();
        dialog.dismiss();
    }
}

/*
 * Click handler that dismisses the certification chooser dialog it was built with and leaves the
 * activity's image slots and picker untouched.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Dialog;
import android.view.View;

class CertifyDialogDismissListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;
    final Dialog dialog;

    CertifyDialogDismissListener(CarOwnerCertifyActivity certifyActivity,
                                 Dialog chooserDialog) {
        activity = certifyActivity;
        dialog = chooserDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

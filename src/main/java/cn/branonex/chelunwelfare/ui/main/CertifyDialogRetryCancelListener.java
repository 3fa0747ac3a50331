package cn.branonex.chelunwelfare.ui.main;

import android.app.Dialog;
import android.view.View;

/**
 * Picks an existing photo, then closes the dialog.
 */
class CertifyDialogRetryCancelListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;
    final Dialog dialog;

    CertifyDialogRetryCancelListener(CarOwnerCertifyActivity carownercertifyactivity_,
                                     Dialog dialog1) {
        activity = carownercertifyactivity_;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        activity.imagePicker.pickPhoto();
        dialog.dismiss();
    }
}

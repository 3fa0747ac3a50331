package cn.branonex.chelunwelfare.ui.main;

import android.app.Dialog;
import android.view.View;

/**
 * Takes a photo, then closes the chooser dialog.
 */
class CertifyDialogConfirmListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;
    final Dialog dialog;

    CertifyDialogConfirmListener(CarOwnerCertifyActivity carownercertifyactivity_,
                                 Dialog dialog1) {
        activity = carownercertifyactivity_;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        activity.imagePicker.takePhoto();
        dialog.dismiss();
    }
}

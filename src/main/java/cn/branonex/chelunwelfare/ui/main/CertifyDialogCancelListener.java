package cn.branonex.chelunwelfare.ui.main;

import android.app.Dialog;
import android.view.View;

/**
 * Picks an existing photo, then closes the chooser dialog.
 */
class CertifyDialogCancelListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;
    final Dialog dialog;

    CertifyDialogCancelListener(CarOwnerCertifyActivity activity1,
                                Dialog dialog1) {
        activity = activity1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        activity.imagePicker.pickPhoto();
        dialog.dismiss();
    }
}

package cn.branonex.chelunwelfare.ui.main;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog without starting any photo action.
 */
class CertifyDialogDismissListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyActivity activity;
    final Dialog dialog;

    CertifyDialogDismissListener(CarOwnerCertifyActivity carownercertifyactivity_,
                                 Dialog dialog1) {
        activity = carownercertifyactivity_;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

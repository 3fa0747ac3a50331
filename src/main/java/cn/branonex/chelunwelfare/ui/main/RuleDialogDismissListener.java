package cn.branonex.chelunwelfare.ui.main;

import android.content.DialogInterface;

/**
 * Dismisses the dialog for any button.
 */
class RuleDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final CarOwnerCertifyRuleActivity activity;

    RuleDialogDismissListener(CarOwnerCertifyRuleActivity caroweractivity) {
        activity = caroweractivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}

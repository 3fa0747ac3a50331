/*
 * Dialog button handler for the certification rule screen that only dismisses the dialog,
 * whichever button was pressed.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.DialogInterface;

class RuleDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final CarOwnerCertifyRuleActivity activity;

    RuleDialogDismissListener(CarOwnerCertifyRuleActivity ruleActivity) {
        activity = ruleActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

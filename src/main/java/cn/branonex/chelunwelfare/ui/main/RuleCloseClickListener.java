/*
 * Click handler that finishes CarOwnerCertifyRuleActivity. When constructed with returnHome true,
 * it first launches MainActivity in a new task, mirroring BackToMainClickListener.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class RuleCloseClickListener implements android.view.View.OnClickListener {

    final CarOwnerCertifyRuleActivity activity;
    /**
     * When false, a click only finishes the rule activity and starts nothing.
     */
    final boolean backToHome;

    RuleCloseClickListener(CarOwnerCertifyRuleActivity ruleActivity, boolean returnHome) {
        activity = ruleActivity;
        backToHome = returnHome;
    }

    @Override
    public void onClick(View view) {
        if (backToHome) {
            Intent intent = new Intent(view.getContext(), MainActivity.class);
            // setFlags replaces any flags already on the intent with this combined value.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 0x8000);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}

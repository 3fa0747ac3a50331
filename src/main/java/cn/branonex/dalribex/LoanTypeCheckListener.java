package cn.branonex.dalribex;

import android.widget.CompoundButton;

/**
 * Keeps the loan buttons behaving as a single choice.
 */
class LoanTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ApplyForLoanActivity activity;
    final int index;

    LoanTypeCheckListener(ApplyForLoanActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When a different button fires, the previously checked one is unchecked.
        if (buttonView != activity.checkedLoanButton) {
            if (activity.checkedLoanButton != null) {
                activity.checkedLoanButton.setChecked(false);
            }
        }
        // index must be valid for both loanOptions and loanButtons, which are kept in the same
        // order.
        activity.selectedLoanOption = activity.loanOptions[index];
        activity.checkedLoanButton = activity.loanButtons.get(index);
        activity.refreshLoanInfo(0);
    }
}

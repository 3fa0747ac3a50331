/*
 * Keeps one loan-period button checked at a time in ApplyForLoanActivity and, on each check
 * change, sets loanYears from periodValues at this button's index and requests the loan page with
 * argument 0.
 */
package cn.branonex.dalribex;

import android.widget.CompoundButton;

class LoanTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ApplyForLoanActivity activity;
    final int index;

    LoanTypeCheckListener(ApplyForLoanActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView != activity.selectedYearButton) {
            // Unchecking the previous button runs its own listener before this call resumes, so
            // loanYears and selectedYearButton end up with this button's values.
            if (activity.selectedYearButton != null) {
                activity.selectedYearButton.setChecked(false);
            }
        }
        // index must be valid for both periodValues and yearButtons, which are kept in the same
        // order.
        activity.loanYears = activity.periodValues[index];
        activity.selectedYearButton = activity.yearButtons.get(index);
        activity.requestLoanPage(0);
    }
}

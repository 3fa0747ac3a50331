/*
 * Handles a down payment ratio button: it keeps one button selected, stores the matching ratio,
 * shows the resulting down payment and requests loan page 0.
 */
package cn.branonex.dalribex;

import android.text.Html;
import android.widget.CompoundButton;

import app.ui.NumberUtils;

class LoanDownPaymentListener implements CompoundButton.OnCheckedChangeListener {
    final ApplyForLoanActivity activity;
    /**
     * Position shared by downPaymentRatios and rateButtons.
     */
    final int index;

    LoanDownPaymentListener(ApplyForLoanActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button keeps a single ratio selected.
        if (buttonView != activity.selectedRateButton && activity.selectedRateButton != null) {
            activity.selectedRateButton.setChecked(false);
        }
        activity.downPaymentRatio = activity.downPaymentRatios[index];
        activity.selectedRateButton = activity.rateButtons.get(index);
        // For example, a carPrice of "20" with a ratio of 0.3 gives 6.0, shown in 万.
        double downPayment = NumberUtils.toDoubleOrZero(activity.carPrice) * activity.downPaymentRatio;
        activity.firstPayView.setText(Html.fromHtml("首付:<font color='#e42737'>" + NumberUtils.formatDecimal(downPayment) + "万</font>"));
        activity.requestLoanPage(0);
    }
}

/*
 * Starts a loan application for the selected car model. It saves the car first, logs an analytics
 * event, then launches ApplyForLoanActivity.
 */
package cn.branonex.dalribex;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoanClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    LoanClickListener(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedCarModel == null) {
            // Ignored until a model is selected.
            return;
        }

        activity.saveCollectedCar();
        MobclickAgent.onEvent(activity.context, "car_info_loan");
        // The title joins series name, year, "款" and car name: "S", "2015" and "T" give "S2015款T".
        // carDetail is read here without a null check.
        ApplyForLoanActivity.launch(v.getContext(), activity.carDetail, activity.selectedCarModel.getCar_ID(), activity.selectedCarModel.getCarReferPrice(), activity.carDetail.getAliasName() + activity.selectedCarModel.getCar_YearType() + "款" + activity.carName);
    }
}

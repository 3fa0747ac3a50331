/*
 * Moves the city list screen on to its next step by calling nextStep when its view is clicked.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final CityListActivity activity;

    NextStepClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextStep();
    }
}

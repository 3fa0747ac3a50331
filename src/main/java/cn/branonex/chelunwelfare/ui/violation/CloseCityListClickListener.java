/*
 * Finishes the city list screen when its view is clicked, returning to the screen beneath it.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

class CloseCityListClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CloseCityListClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

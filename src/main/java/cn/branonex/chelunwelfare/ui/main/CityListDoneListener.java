package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Picks the located city: returns its id as "data" and its name as "cityName".
 */
class CityListDoneListener implements View.OnClickListener {
    final CityListActivity activity;

    CityListDoneListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedCityId != 0) {
            Intent data = new Intent();
            data.putExtra("data", activity.selectedCityId);
            data.putExtra("cityName", activity.selectedCityName);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}

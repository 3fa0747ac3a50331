/*
 * Returns the located city as the picker's OK result, flagged with tag_is_location, and closes the
 * activity.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LocationConfirmClickListener implements View.OnClickListener {

    final CityListYiCheActivity activity;

    LocationConfirmClickListener(CityListYiCheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no located city id (null or empty), the click is ignored and the picker stays open.
        if (activity.locatedCityId != null && !"".equals(activity.locatedCityId)) {
            Intent intent = new Intent();
            intent.putExtra("tag_city_id", activity.locatedCityId);
            intent.putExtra("tag_city_name", activity.locatedCityName);
            intent.putExtra("tag_is_location", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}

/*
 * Ends the city picker when a sub-city row is tapped, returning RESULT_OK with the sub-city's id
 * and a display name built from the activity's pendingCity.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.user.City;

/**
 * A sub-city ends the picker: "data" is its id, "cityName" is "top sub".
 */
class SubCityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    SubCityItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City sub = activity.subCityAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("data", sub.getId());
        // For example, pendingCity "A" and sub-city "B" give "A B".
        data.putExtra("cityName", activity.pendingCity + " " + sub.getName());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}

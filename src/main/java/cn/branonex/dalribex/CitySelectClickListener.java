/*
 * Returns the tapped sub-city to the caller as an OK result and closes the city picker.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.dalribex.model.YiCheCityModle;

class CitySelectClickListener implements AdapterView.OnItemClickListener {

    final CityListYiCheActivity activity;

    CitySelectClickListener(CityListYiCheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so the row maps to its index in subCities, the list
        // CityItemClickListener clears together with the sub-city adapter.
        YiCheCityModle model = activity.subCities.get(position - activity.subCityListView.getHeaderViewsCount());
        Intent intent = new Intent();
        // LocationConfirmClickListener uses the same id and name keys, so the caller reads one
        // result shape.
        intent.putExtra("tag_city_id", model.getCityID());
        intent.putExtra("tag_city_name", model.getCityName());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

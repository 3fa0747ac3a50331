/*
 * Adds a city from the sub-city drawer to the selection when its row is clicked.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

import cn.branonex.chelunwelfare.model.violation.City;

class CityRowClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final City city;

    CityRowClickListener(CityListAdapter adapter, City city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        // A city already selected is ignored, so this path never adds a duplicate.
        if (adapter.activity.selectedCities.contains(city)) {
            return;
        }

        adapter.activity.selectedCities.add(city);
        // Both adapters are refreshed because the tick shows in the drawer rows and the selection
        // shows in the main list.
        adapter.activity.subCityAdapter.notifyDataSetChanged();
        adapter.activity.cityAdapter.notifyDataSetChanged();
    }
}

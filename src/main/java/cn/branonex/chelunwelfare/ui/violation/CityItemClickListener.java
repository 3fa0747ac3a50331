/*
 * Handles a click on one row of the city list, whose first rows are the selected cities. A
 * selected row is removed. A city with sub-cities loads them from the database into the side
 * drawer and opens it. Any other city is added unless it is already selected.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.Gravity;
import android.view.View;

import app.database.CarCityViolationDao;

import cn.branonex.chelunwelfare.model.violation.City;

import java.util.List;

class CityItemClickListener implements View.OnClickListener {
    final CityListActivity.CityListAdapter adapter;
    final int position;
    final City city;

    CityItemClickListener(CityListActivity.CityListAdapter adapter, int position, City city) {
        this.adapter = adapter;
        this.position = position;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        // 前几行是已选城市，点击即取消选择
        if (position <= adapter.activity.selectedCities.size() - 1) {
            adapter.activity.selectedCities.remove(position);
            adapter.activity.cityAdapter.notifyDataSetChanged();
        } else if (city.hasSubCities()) {
            List<City> subCities = CarCityViolationDao.queryCitiesByParent(city.getCid());
            // Clearing before addAll stops the drawer from also listing sub-cities of a parent
            // opened earlier.
            adapter.activity.subCityAdapter.clear();
            adapter.activity.subCityAdapter.addAll(subCities);
            adapter.activity.subCityAdapter.notifyDataSetChanged();
            adapter.activity.drawerLayout.openDrawer(Gravity.END);
        } else {
            if (adapter.activity.selectedCities.contains(city)) {
                return;
            }

            adapter.activity.selectedCities.add(city);
            adapter.activity.cityAdapter.notifyDataSetChanged();
        }
    }
}

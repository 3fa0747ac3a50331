package cn.branonex.chelunwelfare.ui.main;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.branonex.chelunwelfare.model.user.City;

/**
 * A top-level city opens the drawer with its sub-cities.
 */
class CityListItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    CityListItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        City city = activity.cityAdapter.getItem(index);
        activity.pendingCity = city.getName();
        activity.subCityAdapter.clear();
        if (city.getSubCityList() != null) {
            activity.subCityAdapter.addAll(city.getSubCityList());
        }
        activity.subCityAdapter.notifyDataSetChanged();
        activity.drawerLayout.openDrawer(Gravity.RIGHT);
    }
}

/*
 * Opens the sub-city drawer for a tapped city in the main list and starts loading that city's
 * sub-cities into a freshly emptied sub-list.
 */
package cn.branonex.dalribex;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityListYiCheActivity activity;

    CityItemClickListener(CityListYiCheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped, so a tap on it neither opens the drawer nor loads anything.
        if (position == 0) {
            return;
        }
        // Subtracting the header count maps the row to an index in activity.cities; with one
        // header, row 3 gives index 2.
        activity.selectedIndex = position - activity.cityListView.getHeaderViewsCount();
        // 先关闭已打开的子城市抽屉，再重新打开
        if (activity.drawerLayout.isDrawerOpen(activity.subCityListView)) {
            activity.drawerLayout.closeDrawer(activity.subCityListView);
        }
        activity.drawerLayout.openDrawer(activity.subCityListView);
        // The backing list and the adapter are both emptied so old sub-cities don't show while the
        // new request runs.
        activity.subCities.clear();
        activity.subCityAdapter.clear();
        activity.subCityAdapter.notifyDataSetChanged();
        // false is passed as the refresh flag, which reaches CityListCallback.
        activity.loadSubCities(activity.cities.get(activity.selectedIndex).getCityID(), false);
    }
}

/*
 * Handles a tap in the city list. It takes the province from the province list's tag and the city
 * from the tapped row, writes both into the activity's request params and reloads the stores with
 * refresh set.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final StoresActivity activity;
    final ListView listView;

    CityItemClickListener(StoresActivity storesActivity, ListView provinceListView)
    {
        activity = storesActivity;
        listView = provinceListView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // The tag is the province name that ProvinceItemClickListener stores on the list it
        // handles, so listView must be that same province list.
        String province = (String)listView.getTag();
        String city = (String)((Pair)activity.subAreaAdapter.getItem(i)).first;
        // Hides the area panel, shows the city, and reloads from the first page with
        // both filters.
        activity.areaLayout.setVisibility(View.GONE);
        activity.areaView.setText(city);
        activity.params.put("city", city);
        activity.params.put("province", province);
        StoresActivity.requestStores(activity, true);
    }
}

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
        // The province comes from the tag set by a province click, so it is null if no province
        // row has been clicked yet.
        String s = (String)listView.getTag();
        String s1 = (String)((Pair)activity.subAreaAdapter.getItem(i)).first;
        // Hides the area panel, shows the city, and reloads from the first page with
        // both filters.
        activity.areaLayout.setVisibility(View.GONE);
        activity.areaView.setText(s1);
        activity.params.put("city", s1);
        activity.params.put("province", s);
        StoresActivity.requestStores(activity, true);
    }
}

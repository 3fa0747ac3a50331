/*
 * Handles a tap in the province list by rebuilding the city list from the activity's saved areas
 * for that province. The province name is saved as the list's tag so CityItemClickListener can
 * read it later.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.tire.Area;

import java.util.ArrayList;

class ProvinceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final StoresActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        String province = (String)((Pair)activity.areaAdapter.getItem(i)).first;
        ArrayList cities = new ArrayList();
        for (Area area : activity.areas)
        {
            // Matching is by belong, ignoring case, so the province's own entry, whose belong
            // equals its region, is listed among its cities too.
            if (area.getBelong().equalsIgnoreCase(province))
                cities.add(new Pair(area.getRegion(), Integer.valueOf(area.getCount())));
        }

        // This tag is what CityItemClickListener reads as the province.
        adapterView.setTag(province);
        // Clearing first replaces the previous province's cities instead of adding to them.
        activity.subAreaAdapter.clear();
        activity.subAreaAdapter.addAll(cities);
        activity.subAreaAdapter.notifyDataSetChanged();
    }

    ProvinceItemClickListener(StoresActivity storesActivity)
    {
        activity = storesActivity;
    }
}

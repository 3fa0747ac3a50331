/*
 * Handles the area-list response for StoresActivity. On success it saves every area on the
 * activity, fills the province adapter with top-level entries and seeds the city adapter with one
 * row. Each row is a Pair of a name and its count.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.util.Pair;

import cn.branonex.chelunwelfare.model.base.JsonListHolder;
import cn.branonex.chelunwelfare.model.tire.Area;

import java.util.ArrayList;

import http.JsonResponseCallback;

class AreaListCallback extends JsonResponseCallback<JsonListHolder<Area>> {
    final StoresActivity activity;

    @Override
    public void onSuccess(JsonListHolder<Area> holder)
    {
        super.onSuccess(holder);
        // Any code other than 1 counts as failure: the server message is shown, and the areas and
        // adapters are left as they were.
        if (holder.getCode() != 1)
        {
            activity.showToast(holder.getMsg());
        } else
        {
            activity.areas = holder.getData();
            ArrayList provinces = new ArrayList();
            for (Area area : activity.areas)
            {
                // An area whose belong equals its own region, ignoring case, is taken as a
                // province. For example, belong A with region a is kept, while belong A with
                // region B is a city of A.
                if (area.getBelong().equalsIgnoreCase(area.getRegion()))
                    provinces.add(new Pair(area.getBelong(), Integer.valueOf(area.getCount())));
            }

            // addAll appends without clearing, so every successful response adds its provinces
            // after any rows already there.
            activity.areaAdapter.addAll(provinces);
            activity.areaAdapter.notifyDataSetChanged();
            if (!provinces.isEmpty())
            {
                ArrayList cities = new ArrayList();
                // The seed row comes from the first area in the whole list, not from the first
                // province. A non-empty provinces list means areas is non-empty, so get(0) cannot
                // be out of range.
                cities.add(new Pair(activity.areas.get(0).getRegion(), Integer.valueOf(activity.areas.get(0).getCount())));
                activity.subAreaAdapter.addAll(cities);
                activity.subAreaAdapter.notifyDataSetChanged();
            }
        }
    }

    AreaListCallback(StoresActivity storesActivity)
    {
        super();
        activity = storesActivity;
    }
}

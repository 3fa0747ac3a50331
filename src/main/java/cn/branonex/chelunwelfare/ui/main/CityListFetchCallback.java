package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.user.City;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the city list, then runs a location match that waited for it.
 */
class CityListFetchCallback extends WelfareCallback<JSONObject> {
    final CityListActivity activity;

    CityListFetchCallback(CityListActivity activity, Context context, String tag, boolean showDialog) {
        super(context, tag, showDialog);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONArray data = response.optJSONArray("data");
        if (data != null) {
            List<City> cities = new Gson().fromJson(data.toString(), new TypeToken<List<City>>() {
            }.getType());
            activity.cityAdapter.clear();
            activity.cityAdapter.addAll(cities);
            activity.cityAdapter.notifyDataSetChanged();
        }
        if (activity.locateTask != null) {
            activity.locateTask.run();
            activity.locateTask = null;
        }
    }
}

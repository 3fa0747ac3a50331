/*
 * Handles the response to a category request. It builds ServiceCategory objects from
 * data.category2Entries, in array order, and opens the supplier entry through PushRouter with the
 * src and refresh values given at construction. Any error launches the app instead.
 */
package cn.branonex.chelunwelfare.app;

import android.content.Context;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.model.main.ServiceCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadCategoriesTask extends WelfareCallback<JSONObject> {

    final String src;
    final boolean refresh;

    LoadCategoriesTask(Context context, String message, String src, boolean refresh) {
        super(context, message);
        this.src = src;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        // getJSONObject throws JSONException out of handleSuccess when "data" is absent.
        JSONObject obj = data.getJSONObject("data");
        JSONArray arr = obj.optJSONArray("category2Entries");
        // With no category2Entries array nothing is opened at all; an empty array still opens the
        // entry, with an empty list.
        if (arr != null) {
            List<ServiceCategory> categories = new ArrayList<ServiceCategory>(arr.length());
            int i = 0;
            while (i < arr.length()) {
                obj = arr.getJSONObject(i);
                categories.add(new ServiceCategory(obj));
                i++;
            }
            PushRouter.openSupplierEntry(context, categories, src, refresh);
        }
    }

    @Override
    protected void handleError(Context context, int errorCode, String message, JSONObject response) {
        PushRouter.launchApp(context);
    }

}

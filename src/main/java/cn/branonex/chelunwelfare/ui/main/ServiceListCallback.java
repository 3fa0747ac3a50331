/*
 * Handles the service catalogue response for a ServiceFragment. Both success and error first call
 * refreshComplete, so the pull-to-refresh spinner stops on either outcome. Success parses
 * data.category2Entries into ServiceCategory objects, then caches them, binds them and updates the
 * coupon hint, in that order.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.main.ServiceCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the service catalogue for the services tab, caches it in the application and binds it.
 */
class ServiceListCallback extends WelfareCallback<JSONObject> {
    final ServiceFragment fragment;

    ServiceListCallback(ServiceFragment fragment, Context context, String tag, boolean showDialog) {
        super(context, tag, showDialog);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        fragment.ptrFrameLayout.refreshComplete();
        // A detached fragment has no activity for getApp, so the response is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        JSONObject data = response.getJSONObject("data");
        // An absent or non-array key gives null and leaves the shown categories unchanged; a
        // missing data object throws JSONException instead.
        JSONArray entries = data.optJSONArray("category2Entries");
        if (entries != null) {
            List<ServiceCategory> categories = new ArrayList<ServiceCategory>(entries.length());
            for (int i = 0, len = entries.length(); i < len; i++) {
                categories.add(new ServiceCategory(entries.getJSONObject(i)));
            }
            WelfareApplication.getApp(fragment.getActivity()).setServiceCategories(categories);
            fragment.bindCategories(categories);
            fragment.updateCouponHint();
        }
    }

    @Override
    protected void handleError(Context context, int status, String msg, JSONObject jsonObject) {
        fragment.ptrFrameLayout.refreshComplete();
    }
}

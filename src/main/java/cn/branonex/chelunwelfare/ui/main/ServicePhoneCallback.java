/*
 * Handles the service phone book response for a ServiceFragment: it turns the top-level data array
 * into ServicePhone objects and hands the list to showServicePhones. It never touches the
 * pull-to-refresh layout and overrides no error handler.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.ServicePhone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the service phone book and shows it.
 */
class ServicePhoneCallback extends WelfareCallback<JSONObject> {
    final ServiceFragment fragment;

    ServicePhoneCallback(ServiceFragment fragment, Context context, String tag) {
        super(context, tag);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        if (fragment.getActivity() == null) {
            return;
        }
        JSONArray phoneArray = response.optJSONArray("data");
        List<ServicePhone> phones = new ArrayList<ServicePhone>();
        // A missing or non-array data field still calls showServicePhones, with an empty list, so
        // the shown phones are replaced.
        if (phoneArray != null) {
            for (int i = 0; i < phoneArray.length(); i++) {
                phones.add(new ServicePhone(phoneArray.getJSONObject(i)));
            }
        }
        fragment.showServicePhones(phones);
    }
}

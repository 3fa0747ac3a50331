/*
 * Handles the service-category response by turning each entry of data.category2Entries into a
 * ServiceCategory and storing the list on the application. It then sets spreeVisible when any
 * supplier in any category has a non-empty list of obtainable coupons. The red-pack view is shown
 * or hidden to match, unless radioButton4 is the checked tab, where its visibility is left as is.
 * If category2Entries is missing, nothing changes; if data is missing, getJSONObject throws
 * JSONException.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.main.ServiceCategory;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServiceCategoryCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    ServiceCategoryCallback(MainActivity activity, Context context, String tag, boolean indeterminate) {
        super(context, tag, indeterminate);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        JSONArray entries = data.optJSONArray("category2Entries");
        if (entries != null) {
            List<ServiceCategory> categories = new ArrayList<>(entries.length());
            for (int i = 0, len = entries.length(); i < len; i++) {
                JSONObject entry = entries.getJSONObject(i);
                categories.add(new ServiceCategory(entry));
            }

            WelfareApplication.getApp(activity).setServiceCategories(categories);

            // The flag is reset first so a response with no obtainable coupons hides the view
            // instead of keeping an earlier true.
            activity.spreeVisible = false;
            outer:
            for (ServiceCategory category : categories) {
                for (SupplierEntry service : category.getServiceList()) {
                    // 任一服务有可领取的券时才显示
                    if (service.getObtainableCoupons() != null && !service.getObtainableCoupons().isEmpty()) {
                        activity.spreeVisible = true;
                        // The labeled break leaves both loops at the first match, since one match
                        // is enough.
                        break outer;
                    }
                }
            }
            final int id = activity.tabGroup.getCheckedRadioButtonId();
            if (id != R.id.radioButton4) {
                activity.redPackView.setVisibility(activity.spreeVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
}

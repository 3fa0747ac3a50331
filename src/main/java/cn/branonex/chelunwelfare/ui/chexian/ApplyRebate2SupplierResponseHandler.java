/*
 * Parses the supplier-list response into the activity's suppliers list. When the activity already
 * holds a positive supplierId, it also preselects the matching supplier and shows its name in
 * brandView. The list is replaced only when data carries a serviceSupplierList array; otherwise
 * the previous list and selection stay as they were.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;

import app.common.JsonCallback;

import cn.branonex.chelunwelfare.model.main.Supplier;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取厂商列表之后的处理
 */
class ApplyRebate2SupplierResponseHandler extends JsonCallback {

    final ApplyRebateActivity2 activity;

    ApplyRebate2SupplierResponseHandler(ApplyRebateActivity2 activity, Context context, String prefix,
                                             int showFail, boolean showEmpty) {
        super(context, prefix, showFail, showEmpty);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Context context, JSONObject response) throws JSONException {
        // getJSONObject throws JSONException when data is absent, and this method passes that
        // exception on to its caller.
        JSONObject data = response.getJSONObject("data");
        JSONArray array = data.optJSONArray("serviceSupplierList");
        if (array != null) {
            activity.suppliers = new ArrayList<Supplier>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject supplierObj = array.getJSONObject(i);
                Supplier supplier = new Supplier(supplierObj);
                activity.suppliers.add(supplier);
            }

            // Only ids above zero start a lookup, and the first equal id wins. For example, a
            // supplierId of 7 selects the first entry whose getId() is 7, and no match leaves
            // supplier unchanged.
            if (activity.supplierId > 0) {
                for (Supplier supplier : activity.suppliers) {
                    if (supplier.getId() == activity.supplierId) {
                        activity.supplier = supplier;
                        activity.brandView.setText(supplier.getName());
                        break;
                    }
                }
            }
        }
    }
}

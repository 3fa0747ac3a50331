/*
 * Turns the coupon history response into Welfare objects and shows them in
 * SupplierDownLoadActivity's coupon pager, hiding the whole coupon block when there are none.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.view.View;

import app.common.WelfareCallback;

import cn.branonex.chelunwelfare.model.main.Welfare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WelfareHistoryCallback extends WelfareCallback<JSONObject> {
    final SupplierDownLoadActivity activity;

    WelfareHistoryCallback(SupplierDownLoadActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing, and handleSuccess passes that
        // on to its caller.
        JSONObject data = response.getJSONObject("data");
        JSONArray jArr = data.optJSONArray("histories");
        if (jArr != null) {
            List<Welfare> welfares = new ArrayList<Welfare>(jArr.length());
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject welfareObj = jArr.getJSONObject(i);
                Welfare welfare = new Welfare(welfareObj);
                welfares.add(welfare);
            }
            // A missing "histories" array and an empty one both hide the block; otherwise the
            // pager gets a new adapter owned by this callback, and showIndicators draws one dot
            // per coupon when there are at least two.
            if (welfares.isEmpty()) {
                activity.couponsLayout.setVisibility(View.GONE);
            } else {
                activity.couponsLayout.setVisibility(View.VISIBLE);
                activity.pager.setAdapter(new WelfareHistoryPagerAdapter(this, welfares, context));
                activity.showIndicators(welfares.size());
            }

        } else {
            activity.couponsLayout.setVisibility(View.GONE);
        }
    }
}

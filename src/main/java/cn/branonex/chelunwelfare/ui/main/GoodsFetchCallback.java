package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import app.common.WelfareCallback;
import cn.branonex.chelunwelfare.model.main.ActivityGoods;
import cn.branonex.chelunwelfare.model.main.Goods;
import cn.branonex.chelunwelfare.model.main.Supplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the item info: item.detail (+ imgs) is the goods, item.param its activity price,
 * item.supplier the provider.
 */
class GoodsFetchCallback extends WelfareCallback<JSONObject> {
    final GoodsActivity activity;

    GoodsFetchCallback(GoodsActivity activity, Context context, String tag, boolean showDialog) {
        super(context, tag, showDialog);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        if (activity.isFinishing()) {
            return;
        }
        JSONObject data = response.getJSONObject("data");
        JSONObject item = data.optJSONObject("item");
        if (item == null) {
            return;
        }
        JSONObject param = item.optJSONObject("param");
        if (param != null) {
            activity.activityGoods = new ActivityGoods(param);
        }
        JSONObject detail = item.optJSONObject("detail");
        if (detail != null) {
            JSONArray imgs = item.optJSONArray("imgs");
            activity.goods = imgs != null ? new Goods(detail, imgs) : new Goods(detail);
            activity.showGoods(activity.goods);
        }
        JSONObject supplier = item.optJSONObject("supplier");
        activity.supplier = supplier == null ? null : new Supplier(supplier);
        activity.showSupplier(activity.supplier);
    }
}

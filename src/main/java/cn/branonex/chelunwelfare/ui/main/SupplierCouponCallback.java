/*
 * Follows a coupon request for one supplier entry. Success schedules CouponShowRunnable to close
 * the loot popup and list the entry's coupons; failure may show a toast and reload the list, then
 * schedules the popup's dismissal.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;

import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import app.common.Logger;
import app.common.WelfareCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SupplierCouponCallback extends WelfareCallback<JSONObject> {
    final SupplierEntry entry;
    final ServiceFragment parent;

    SupplierCouponCallback(final ServiceFragment serviceFragment, final Context context, final String loadingMsg, final SupplierEntry supplierEntry) {
        super(context, loadingMsg);
        this.parent = serviceFragment;
        this.entry = supplierEntry;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject data) throws JSONException {
        CouponShowRunnable couponShowRunnable = new CouponShowRunnable(this);
        // Both UI steps go through postToUiThread instead of changing views in the callback
        // itself.
        parent.postToUiThread(couponShowRunnable);
    }

    @Override
    protected void handleError(Context context, int type, String message, JSONObject data) {
        // Type -1 skips the toast and the reload, but the popup is dismissed after every error.
        if(type != -1) {
            Logger.showToast(context, message);
            parent.loadServiceList(true);
        }

        DismissLootPopupRunnable dismissDialogRunnable = new DismissLootPopupRunnable(this);
        parent.postToUiThread(dismissDialogRunnable);
    }
}

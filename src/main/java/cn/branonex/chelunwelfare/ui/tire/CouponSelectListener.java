/*
 * Handles a tap in the coupon dialog: a row is accepted only when fully opaque, and the dialog
 * then closes, the activity's selected coupon is set and applySelectedCoupon runs.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.common.Logger;
import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.model.idaijia.Coupon;

class CouponSelectListener implements AdapterView.OnItemClickListener {
    final OrderConfirmActivity activity;
    final Dialog dialog;
    final SimpleListAdapter adapter;

    CouponSelectListener(OrderConfirmActivity orderConfirmActivity, Dialog dialog, SimpleListAdapter adapter) {
        activity = orderConfirmActivity;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Logger.log("WelfareLog", "onItemClick:" + position + "/" + id);
        if (view.getAlpha() == 1f) {
            dialog.dismiss();
            // Position 0 means no coupon, so later positions shift down by one in the adapter;
            // e.g. tapping position 3 selects adapter item 2.
            activity.selectedCoupon = position == 0 ? null : (Coupon) adapter.getItem(position - 1);
            activity.applySelectedCoupon();
        }
    }

}

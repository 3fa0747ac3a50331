/*
 * Applies a tap in the coupon chooser dialog to the order screen, changing both the selected
 * coupon and the text of the coupon field. The dialog is closed after either branch.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.model.haoche.Coupon;

class CouponPickItemListener implements AdapterView.OnItemClickListener {
    final OrderActivity activity;
    final SimpleListAdapter adapter;
    final Dialog dialog;

    CouponPickItemListener(OrderActivity activity, SimpleListAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first row clears the selection
        if (position != 0) {
            // The position is shifted by one because the adapter does not hold the first row.
            // Tapping row 2 picks adapter item 1.
            activity.selectedCoupon = (Coupon) adapter.getItem(position - 1);
            activity.couponView.setText(activity.selectedCoupon.getName());
        } else {
            activity.selectedCoupon = null;
            activity.couponView.setText("");
        }
        dialog.dismiss();
    }
}

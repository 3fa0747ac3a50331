/*
 * Applies the coupon picked from a dialog list to the order screen and closes the dialog.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.model.idaijia.Coupon;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final OrderActivity activity;

    final SimpleListAdapter adapter;

    final Dialog dialog;

    CouponItemClickListener(OrderActivity activity, SimpleListAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Row 0 means no coupon and clears both the selection and the text. Any other row is
        // shifted down by one, so row 1 selects adapter item 0.
        if (i != 0) {
            activity.selectedCoupon = (Coupon) adapter.getItem(i - 1);
            activity.couponAmountView.setText(activity.selectedCoupon.getName());
        } else {
            activity.selectedCoupon = null;
            activity.couponAmountView.setText("");
        }
        dialog.dismiss();
    }
}

/*
 * Applies a choice from the coupon picker to OrderConfirmActivity by setting selectedCoupon and
 * the coupon text view, then dismisses the picker dialog.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.common.Logger;
import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.model.idaijia.Coupon;

class CouponSelectListener implements AdapterView.OnItemClickListener {

    final OrderConfirmActivity activity;
    final SimpleListAdapter adapter;
    final Dialog dialog;

    CouponSelectListener(
            OrderConfirmActivity activity, SimpleListAdapter adapter,
            Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("WelfareLog", "onItemClick:" + position + "/" + id);
        // Position 0 is a leading entry that clears the selection and is not an adapter item;
        // later positions are shifted down by one, so position 3 reads adapter item 2.
        if (0 == position) {
            activity.selectedCoupon = null;
            activity.couponView.setText("");
        } else {
            activity.selectedCoupon = (Coupon) adapter.getItem(position - 1);
            activity.couponView.setText(activity.selectedCoupon.getName());
        }
        dialog.dismiss();
    }

}

/*
 * Applies a choice from the coupon picker dialog to OrderConfirmActivity. The first row clears any
 * coupon from the order parameters. Any other row copies the matching Coupon's identifiers into
 * those parameters and shows its name. Either way the dialog is dismissed.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.common.Logger;
import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.model.idaijia.Coupon;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final OrderConfirmActivity activity;
    final SimpleListAdapter adapter;
    final Dialog dialog;

    CouponItemClickListener(OrderConfirmActivity activity, SimpleListAdapter simpleListAdapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = simpleListAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.log("WelfareLog", "onItemClick:" + position + "/" + id);
        if (position == 0) {
            // Removing all three keys leaves the order parameters with no coupon at all.
            this.activity.params.remove("couponId");
            this.activity.params.remove("couponCode");
            this.activity.params.remove("welfareId");
            this.activity.couponView.setText("不使用优惠券");
        } else {
            // position 0 is the "no coupon" header row
            Coupon item = (Coupon) this.adapter.getItem(position - 1);
            this.activity.params.put("couponId", item.getCouponId());
            this.activity.params.put("couponCode", item.getCouponCode());
            this.activity.params.put("welfareId", item.getWelfareId());
            this.activity.couponView.setText(item.getName());
            // The warning does not undo the selection; a coupon worth more than the package's
            // total stays applied.
            if (item.getMoney() > this.activity.taocan.getTotalFavFee()) {
                this.activity.showToast("优惠券金额大于订单金额");
            }
        }
        this.dialog.dismiss();
    }
}

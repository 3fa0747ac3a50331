/*
 * Renders coupons as list rows for OrderConfirmActivity, each showing a coupon's name and its
 * expiry time. inflateItemView runs once per new row, builds a view holder with the two text
 * views, and stores it as the view's tag. bindView reads that tag back, so recycled rows are
 * refilled without looking up their views again.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.Coupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class CouponAdapter extends SimpleListAdapter<Coupon> {

    final OrderConfirmActivity activity;
    /**
     * One formatter per adapter, using the device's default locale and time zone, reused for every
     * row.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    CouponAdapter(
            OrderConfirmActivity activity, Context context, int textViewResourceId,
            List<Coupon> coupons) {
        super(context, textViewResourceId, coupons);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        // The holder is an inner class of OrderConfirmActivity, so it must be created through the
        // activity instance.
        OrderConfirmActivity.OrderConfirmViewHolder holder = activity.new OrderConfirmViewHolder();
        holder.primaryView = (TextView) view.findViewById(R.id.nameView);
        holder.secondaryView = (TextView) view.findViewById(R.id.timeView);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, Coupon coupon) {
        OrderConfirmActivity.OrderConfirmViewHolder holder =
                (OrderConfirmActivity.OrderConfirmViewHolder) view.getTag();
        holder.primaryView.setText(coupon.getName());
        // The end time is a string of seconds since the epoch; multiplying by 1000L gives the
        // milliseconds Date expects in long arithmetic, for example "1500000000" becomes
        // 1500000000000 ms. A null or non-numeric value throws from parseLong.
        holder.secondaryView.setText("有效期：" + dateFormat.format(
                new Date(Long.parseLong(coupon.getEndTime()) * 1000L)));
    }

}

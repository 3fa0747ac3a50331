/*
 * Lists coupons by name and expiry time. inflateItemView attaches a StatusViews holder to each new
 * row through its tag, and bindView reads that holder back to fill in the name and the formatted
 * end time. bindView therefore depends on rows created by inflateItemView.
 */
package cn.branonex.chelunwelfare.ui.chexian;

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

    final OrderActivity activity;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    CouponAdapter(OrderActivity activity, Context context, int layoutId, List<Coupon> list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup viewGroup) {
        View v = super.inflateItemView(viewGroup);
        OrderActivity.StatusViews sv = activity.new StatusViews();
        sv.firstView = (TextView) v.findViewById(R.id.nameView);
        sv.secondView = (TextView) v.findViewById(R.id.timeView);
        v.setTag(sv);
        return v;
    }

    @Override
    public void bindView(int i, View view, ViewGroup viewGroup, Coupon coupon) {
        OrderActivity.StatusViews sv = (OrderActivity.StatusViews) view.getTag();
        sv.firstView.setText(coupon.getName());
        // getEndTime holds seconds as a decimal string, and multiplying by 1000 gives
        // milliseconds, so "60" becomes 60000 ms. A non-numeric value makes parseLong throw
        // NumberFormatException.
        sv.secondView.setText("有效期：" + dateFormat.format(new Date(Long.parseLong(coupon.getEndTime()) * 1000)));
    }

}

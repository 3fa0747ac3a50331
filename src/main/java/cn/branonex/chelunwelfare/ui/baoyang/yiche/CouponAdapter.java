/*
 * Renders each Coupon as a list row for OrderConfirmActivity. inflateItemView attaches an
 * OrderConfirmActivity.ItemViewHolder to each new row as its tag, and bindView reads that tag back
 * to fill the title and expiry text. The activity reference is kept because the holder is an inner
 * class and can only be created through it.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
     * One formatter per adapter, reused for every row; it prints expiry times as year-month-day
     * hour:minute in the default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    CouponAdapter(OrderConfirmActivity activity, Context context, int resId, List<Coupon> list) {
        super(context, resId, list);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        OrderConfirmActivity.ItemViewHolder holder = this.activity.new ItemViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.nameView);
        holder.valueView = (TextView) view.findViewById(R.id.timeView);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int index, View view, ViewGroup parent, Coupon coupon) {
        OrderConfirmActivity.ItemViewHolder holder = (OrderConfirmActivity.ItemViewHolder) view.getTag();
        StringBuffer buffer = new StringBuffer(coupon.getName());
        // A positive minimum order amount adds a suffix, e.g. name 洗车券 with minimum 50 gives
        // 洗车券（满50可使用）.
        if (coupon.getMinOrderAmount().doubleValue() > 0.0d) {
            buffer.append("（满").append(coupon.getMinOrderAmount()).append("可使用）");
        }
        SpannableString title = new SpannableString(buffer.toString());
        // Colours red (ARGB -65536) only the text after the name, which is the minimum-amount
        // suffix; with no suffix the range is empty.
        title.setSpan(new ForegroundColorSpan(-65536), coupon.getName().length(), title.length(), 17);
        holder.titleView.setText(title);
        // The end time is a string of epoch seconds, multiplied by 1000 to get the milliseconds
        // Date expects; a non-numeric value makes parseLong throw.
        holder.valueView.setText("有效期：" + this.dateFormat.format(new Date(Long.parseLong(coupon.getEndTime()) * 1000L)));
    }
}

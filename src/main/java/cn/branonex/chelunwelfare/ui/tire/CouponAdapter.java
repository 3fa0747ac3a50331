/*
 * Renders each coupon row in the order confirmation coupon list. inflateItemView stores the name
 * and time views in a holder set as the row tag, and bindView reads that holder back to show the
 * coupon name, a red minimum-amount note and the expiry time. A row whose minimum amount is above
 * the order total is drawn at half opacity, and CouponSelectListener accepts only fully opaque
 * rows.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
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

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    final OrderConfirmActivity activity;
    CouponAdapter(OrderConfirmActivity orderConfirmActivity, Context context, int itemViewId, List<Coupon> list) {
        super(context, itemViewId, list);
        activity = orderConfirmActivity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View item = super.inflateItemView(parent);
        // ViewHolder is an inner class of the activity, so it has to be created through the
        // activity instance.
        OrderConfirmActivity.ViewHolder holder = activity.new ViewHolder();
        holder.label = (TextView) item.findViewById(R.id.nameView);
        holder.value = (TextView) item.findViewById(R.id.timeView);
        item.setTag(holder);
        return item;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, Coupon data) {
        OrderConfirmActivity.ViewHolder holder = (OrderConfirmActivity.ViewHolder) view.getTag();
        String couponName = data.getName();
        // Alpha is reset first because a recycled row may still be dimmed from the coupon it
        // showed before.
        view.setAlpha(1.0f);
        if (data.getMinOrderAmount() > 0) {
            couponName += "（满" + data.getMinOrderAmount() + "可使用）";
            // Order total is count times the parsed list price; e.g. 2 tires at 300.5 give 601, so
            // a coupon with a 700 minimum is dimmed. A price string that is not a number makes
            // parseFloat throw.
            if (data.getMinOrderAmount() > activity.count * Float.parseFloat(activity.matchedTire.getCy_list_price())) {
                view.setAlpha(0.5f);
            }
        }
        SpannableString couponText = new SpannableString(couponName);
        // The span starts at the original name's length, so only the appended note is red; with no
        // note, start equals the text length and nothing is colored.
        couponText.setSpan(new ForegroundColorSpan(Color.RED), data.getName().length(), couponText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.label.setText(couponText);
        // End time is seconds since the epoch, multiplied by 1000 because Date takes milliseconds.
        holder.value.setText("有效期：" + dateFormat.format(new Date(Long.parseLong(data.getEndTime()) * 1000)));
    }
}

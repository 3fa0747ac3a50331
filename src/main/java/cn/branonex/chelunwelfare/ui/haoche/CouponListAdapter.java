/*
 * Renders each coupon as a list row showing its name and its end time as a local date-time.
 * inflateItemView creates a holder through the owning order screen and stores the two text views
 * in it as the row's tag. bindView later reads that tag back, so every row it binds must have come
 * from inflateItemView.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.haoche.Coupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class CouponListAdapter extends SimpleListAdapter<Coupon> {
    /**
     * Owning order screen, needed because the holder is an inner class of it and can only be
     * created through an instance.
     */
    final OrderActivity activity;

    CouponListAdapter(OrderActivity activity, Context context, int texViewResId, List objects) {
        super(context, texViewResId, objects);
        this.activity = activity;
    }

    /**
     * A single formatter using the device's default locale is shared by every row, so all binding
     * should happen on one thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        final OrderActivity.ViewHolder viewHolder = activity.new ViewHolder();
        viewHolder.labelView = (TextView) view.findViewById(R.id.nameView);
        viewHolder.valueView = (TextView) view.findViewById(R.id.timeView);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, Coupon data) {
        // The holder is the tag set in inflateItemView. The end time is multiplied by 1000 to get
        // milliseconds for Date, so 60 becomes 60000.
        final OrderActivity.ViewHolder viewHolder = (OrderActivity.ViewHolder) view.getTag();
        viewHolder.labelView.setText(data.getName());
        // end time is in seconds
        viewHolder.valueView.setText("有效期：" + dateFormat.format(new Date(data.getEndTime() * 1000)));
    }
}

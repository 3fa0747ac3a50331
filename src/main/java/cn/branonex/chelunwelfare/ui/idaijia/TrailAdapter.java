/*
 * Renders the status history of OrderStatusTrailActivity as a vertical trail, each row showing
 * status text and a time. inflateItemView keeps the icon, connector line and two text views in a
 * holder stored as the tag. bindView fills them and styles each row by whether it is the last one.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.OrderStatus;

import java.util.List;

class TrailAdapter extends SimpleListAdapter<OrderStatus> {

    final OrderStatusTrailActivity activity;

    TrailAdapter(OrderStatusTrailActivity activity, Context context, int textViewResourceId,
                 List<OrderStatus> statuses) {
        super(context, textViewResourceId, statuses);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        OrderStatusTrailActivity.OrderStatusViewHolder holder = activity.new OrderStatusViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.imageView);
        holder.row = view.findViewById(R.id.lineView);
        holder.primaryView = (TextView) view.findViewById(R.id.statusView);
        holder.secondaryView = (TextView) view.findViewById(R.id.timeView);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, OrderStatus status) {
        OrderStatusTrailActivity.OrderStatusViewHolder holder =
                (OrderStatusTrailActivity.OrderStatusViewHolder) view.getTag();
        holder.primaryView.setText(status.getStatusText());
        // A time containing one 'T', such as dateT12:30:45+08, shows the first 8 characters after
        // the 'T' ("12:30:45"); a value without a 'T' is shown whole. A value with more than one
        // 'T' leaves the text unchanged, and a time part shorter than 8 characters throws from
        // substring.
        String[] dateTime = status.getCreate_time().split("T");
        if (1 == dateTime.length) {
            holder.secondaryView.setText(status.getCreate_time());
        } else if (2 == dateTime.length) {
            holder.secondaryView.setText(dateTime[1].substring(0, 8));
        }

        // The last row hides its connector line (INVISIBLE keeps its space) and gets the orange
        // dot, while every other row shows the line with a gray dot. When a row is appended and
        // notifyDataSetChanged is called, the highlight moves to the newest status.
        holder.row.setVisibility((position == getCount() - 1) ? View.INVISIBLE : View.VISIBLE);
        holder.icon.setImageResource(
                (position == getCount() - 1) ? R.drawable.icon_circle_point_orange : R
                        .drawable.icon_circle_point_gray);
    }

}

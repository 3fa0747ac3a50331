/*
 * Binds orders to rows of the order list. inflateItemView stores each row's five child views in a
 * ViewCache tag in a fixed order. bindView reads them back by that index, so the two sequences
 * must stay in step.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.chelunwelfare.model.main.Order;

import app.common.RecyclingListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class OrderListAdapter extends RecyclingListAdapter<Order> {
    /**
     * Uses the device's default locale and time zone, so the same order time can print differently
     * on devices set to different zones.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    final OrderListFragment fragment;

    OrderListAdapter(OrderListFragment fragment, Context context, int resource, List<Order> objects) {
        super(context, resource, objects);

        this.fragment = fragment;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View itemView = super.inflateItemView(parent);
        ViewCache viewCache = new ViewCache();
        viewCache.addView(itemView.findViewById(R.id.logoView));
        viewCache.addView(itemView.findViewById(R.id.dateView));
        viewCache.addView(itemView.findViewById(R.id.nameView));
        viewCache.addView(itemView.findViewById(R.id.statusView));
        viewCache.addView(itemView.findViewById(R.id.valueView));
        itemView.setTag(viewCache);
        return itemView;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, Order item) {
        ViewCache viewCache = (ViewCache) view.getTag();
        ImageView logoView = (ImageView) viewCache.getViewAt(0);
        TextView dateView = (TextView) viewCache.getViewAt(1);
        TextView nameView = (TextView) viewCache.getViewAt(2);
        TextView statusView = (TextView) viewCache.getViewAt(3);
        TextView valueView = (TextView) viewCache.getViewAt(4);

        ImageLoader.getInstance().displayImage(item.getLogo(), logoView);
        // createTime is in seconds and is scaled to the milliseconds Date expects; the 1000L keeps
        // the product in long arithmetic even if the getter returns int.
        dateView.setText(dateFormat.format(new Date(item.getCreateTime() * 1000L)));
        nameView.setText(item.getName());
        statusView.setText(item.getStatusString());
        // A zero price hides the value view, although its text is still set.
        valueView.setVisibility(item.getCurrentPrice() == 0 ? View.GONE : View.VISIBLE);
        valueView.setText("￥" + item.getCurrentPrice());
    }

}

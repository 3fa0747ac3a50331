/*
 * Builds one coupon card per Welfare for SupplierDownLoadActivity's pager, showing value, name and
 * expiry date; tapping a card opens that coupon. The owner callback is kept so a card can reach
 * the activity for string resources and for starting screens.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.Welfare;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class WelfareHistoryPagerAdapter extends PagerAdapter {
    final WelfareHistoryCallback owner;
    /**
     * A raw list; each element is cast to Welfare when its page is built.
     */
    final List welfares;
    final Context context;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    WelfareHistoryPagerAdapter(WelfareHistoryCallback owner, List welfares, Context context) {
        this.owner = owner;
        this.welfares = welfares;
        this.context = context;
    }

    @Override
    public int getCount() {
        return welfares.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.row_coupon_pager, container, false);
        TextView valueView = (TextView) view.findViewById(R.id.valueView);
        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        TextView dateView = (TextView) view.findViewById(R.id.dateView);
        Welfare welfare = (Welfare) welfares.get(position);
        if (welfare.getGoods() != null) {
            // The origin price is cut down to an int, not rounded, so 49.9 shows as "49"; when a
            // coupon has no goods, both views keep their layout text.
            valueView.setText(String.valueOf((int) welfare.getGoods().getOriginPrice()));
            nameView.setText(welfare.getGoods().getName());
        }
        // getValidTo is treated as seconds; the 1000L factor gives milliseconds in long
        // arithmetic, for example 86400 becomes 86400000.
        String date = dateFormat.format(new Date(welfare.getValidTo() * 1000L));
        dateView.setText(owner.activity.getString(R.string.valid_date_to_, date));
        view.setOnClickListener(new WelfareClickListener(this, welfare));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the card that instantiateItem returned, the same object isViewFromObject
        // compares by identity.
        container.removeView((View) object);
    }
}

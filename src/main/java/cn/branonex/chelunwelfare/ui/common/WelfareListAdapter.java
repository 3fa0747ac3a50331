/*
 * Renders welfare records as rows with a logo, goods name, expiry time and a value badge. Row
 * views are built in inflateItemView, which caches the four child views in a ViewCache stored as
 * the row's tag, and bindView reads them back by index on each bind. The mode given at
 * construction decides the badge: mode 1 shows unpack or value badges, and any other mode shows a
 * used or overdue icon. getItemClickListener hands out a listener that branches on the same mode.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CommonUtils;
import app.common.RecyclingListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.Welfare;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.nostra13.universalimageloader.core.ImageLoader;

public class WelfareListAdapter extends RecyclingListAdapter<Welfare> {
    private int orangeColor;
    private int grayColor;
    /**
     * Package-visible so WelfareItemClickListener can branch on the same value the rows were drawn
     * with.
     */
    int mode;

    public WelfareListAdapter(Context context, int mode, List<Welfare> data) {
        super(context, R.layout.row_my_welfare, data);
        this.mode = mode;
        // Both colors are read once here and reused for the content text of every row.
        grayColor = context.getResources().getColor(R.color.gray);
        orangeColor = context.getResources().getColor(R.color.theme_orange);
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View convertView = super.inflateItemView(parent);
        ViewCache vc = new ViewCache();
        // The order of addView fixes the indices read in bindView: 0 logo, 1 content, 2 time, 3
        // value.
        vc.addView(convertView.findViewById(R.id.logoView));
        vc.addView(convertView.findViewById(R.id.contentView));
        vc.addView(convertView.findViewById(R.id.timeView));
        vc.addView(convertView.findViewById(R.id.valueView));
        convertView.setTag(vc);
        return convertView;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, Welfare item) {
        // Relies on the ViewCache tag set in inflateItemView; a row view built any other way would
        // fail this cast.
        ViewCache vc = (ViewCache) convertView.getTag();
        ImageView logoView = (ImageView) vc.getViewAt(0);
        TextView contentView = (TextView) vc.getViewAt(1);
        TextView timeView = (TextView) vc.getViewAt(2);
        // Below, validTo is treated as seconds: 1000L keeps the multiply in long arithmetic, so
        // 1700000000 becomes 1700000000000 milliseconds for the Date.
        TextView valueView = (TextView) vc.getViewAt(3);

        // 加载图标
        ImageLoader.getInstance()
                .displayImage(item.getGoods().getPicture(), logoView, CommonUtils.getPlainImageOptions());

        // 到期时间
        timeView.setText(dateFormat.format(new Date(1000L * item.getValidTo())));
        // 描述
        contentView.setText(item.getGoods().getName());
        if (mode == 1) {
            if (!item.isUnpacked()) {
                // Unopened record: unpack background, orange text and no value text.
                valueView.setBackgroundResource(R.drawable.bg_welfare_unpack);
                contentView.setTextColor(orangeColor);
                valueView.setText("");
            } else {
                contentView.setTextColor(grayColor);
                String val;
                // Goods of type 1 with coupon type 7 get a green badge. Price type 3 shows a fixed
                // label instead of a number; otherwise the record's origin price is truncated to
                // an int, so 9.9 shows "9".
                if (item.getGoods().getType() == 1 && item.getGoods().getCouponType() == 7) {
                    valueView.setBackgroundResource(R.drawable.bg_welfare_value_green);
                    if (item.getGoods().getPriceType() == 3) {
                        val = "随机";
                    } else {
                        val = String.valueOf((int) item.getOriginPrice());
                    }
                } else {
                    valueView.setBackgroundResource(R.drawable.bg_welfare_value_orange);
                    // Other goods show the saving, which is the goods origin price minus the
                    // record's discount price truncated toward zero, so 50.0 - 30.5 = 19.5 shows
                    // "19".
                    val = String.valueOf((int) (item.getGoods().getOriginPrice() - item.getDiscountPrice()));
                }
                valueView.setText(val);
            }
        } else {
            // 已使用或已过期
            if (item.getStatus() == 2) {
                // Status 2 gets the used icon; every other status falls to the overdue icon.
                valueView.setBackgroundResource(R.drawable.icon_welfare_used);
            } else {
                valueView.setBackgroundResource(R.drawable.icon_welfare_overdue);
            }
        }
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        // A new listener is created on each call; it holds this adapter and looks items up by
        // position on each click.
        return new WelfareItemClickListener(this);
    }

    /**
     * Field initializers run before the constructor body, so the formatter exists before any row
     * is bound; it uses the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
}

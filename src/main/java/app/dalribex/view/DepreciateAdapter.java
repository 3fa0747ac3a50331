/*
 * Lists price cuts as rows of image, car name, current price, struck-through reference price, cut,
 * dealer and days left. inflateItemView caches seven views in a ViewHolder tag and sets the
 * strike-through once. bindView fills the texts with the 万 unit and loads the picture after
 * filling in its size placeholders.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.common.SimpleListAdapter;
import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.model.CarModel;

import java.util.List;

/**
 * Price-cut list for one city: picture, car, promotion price against the guide price, the cut,
 * the dealer and the days left.
 */
public class DepreciateAdapter extends SimpleListAdapter<CarModel> {

    private Context context;
    String cityId;
    String cityName;

    public DepreciateAdapter(Context context, String cityId, String cityName) {
        super(context, R.layout.row_depreciate_dalribex, null);
        this.context = context;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public void setData(List<CarModel> data) {
        // Null data leaves the adapter empty.
        clear();
        if (data != null) {
            addAll(data);
        }
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.car_img);
        holder.nameView = (TextView) view.findViewById(R.id.car_name);
        holder.favPriceView = (TextView) view.findViewById(R.id.nowPrice);
        holder.referPriceView = (TextView) view.findViewById(R.id.beforePrice);
        holder.discountView = (TextView) view.findViewById(R.id.depPrice);
        holder.dealerView = (TextView) view.findViewById(R.id.dealerName);
        holder.remainView = (TextView) view.findViewById(R.id.remainDay);
        // Set once on the view's paint at inflate time, so each later bind keeps the
        // strike-through.
        holder.referPriceView.getPaint().setStrikeThruText(true);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, CarModel model) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String url = model.getPicUrl();
        if (url != null) {
            // Replaces {0} with 360 and {1} with 240, so img_{0}x{1}.jpg becomes img_360x240.jpg;
            // a null URL is passed on as null.
            url = url.replace("{0}", "360").replace("{1}", "240");
        }
        ImageLoader.getInstance().displayImage(url, holder.imageView, DisplayOptionsFactory.createDisplayOptions());
        holder.nameView.setText(model.getCarName());
        holder.favPriceView.setText(model.getFavPrice() + "万");
        holder.referPriceView.setText(model.getReferPrice() + "万");
        // The cut gets a ↓ prefix and a 万 suffix; for example, 1.5 gives ↓1.5万.
        holder.discountView.setText("↓" + model.getDiscount() + "万");
        holder.dealerView.setText(model.getDealerName());
        // The days left are formatted into the remain_day_dalribex string resource.
        holder.remainView.setText(context.getString(R.string.remain_day_dalribex, model.getRemainDay()));
    }

    static class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView favPriceView;
        TextView referPriceView;
        TextView discountView;
        TextView dealerView;
        TextView remainView;
    }
}

package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.model.CarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Price-cut list for one city: picture, car, promotion price against the guide price, the cut,
 * the dealer and the days left.
 */
public class DepreciateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    String cityId;
    String cityName;
    private List<CarModel> items = new ArrayList<CarModel>();

    public DepreciateAdapter(Context context, String cityId, String cityName) {
        this.context = context;
        this.cityId = cityId;
        this.cityName = cityName;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        items.clear();
    }

    public void setData(List<CarModel> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    public List<CarModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_depreciate_dalribex, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.car_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.car_name);
            holder.favPriceView = (TextView) convertView.findViewById(R.id.nowPrice);
            holder.referPriceView = (TextView) convertView.findViewById(R.id.beforePrice);
            holder.discountView = (TextView) convertView.findViewById(R.id.depPrice);
            holder.dealerView = (TextView) convertView.findViewById(R.id.dealerName);
            holder.remainView = (TextView) convertView.findViewById(R.id.remainDay);
            holder.referPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarModel model = items.get(position);
        String url = model.getPicUrl();
        if (url != null) {
            url = url.replace("{0}", "360").replace("{1}", "240");
        }
        ImageLoader.getInstance().displayImage(url, holder.imageView, DisplayOptionsFactory.createDisplayOptions());
        holder.nameView.setText(model.getCarName());
        holder.favPriceView.setText(model.getFavPrice() + "万");
        holder.referPriceView.setText(model.getReferPrice() + "万");
        holder.discountView.setText("↓" + model.getDiscount() + "万");
        holder.dealerView.setText(model.getDealerName());
        holder.remainView.setText(context.getString(R.string.remain_day_dalribex, model.getRemainDay()));
        return convertView;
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

package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui.DisplayOptionsFactory;
import cn.branonex.dalribex.model.CarTypeSubModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Serial list of one brand, shown in the brand drawer: picture and name, and with showPrice the
 * dealer price range as a second line.
 */
public class CarTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean showPrice;
    private List<CarTypeSubModel> items = new ArrayList<CarTypeSubModel>();

    public CarTypeAdapter(Context context, boolean showPrice) {
        this.context = context;
        this.showPrice = showPrice;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        items.clear();
    }

    public void setData(List<CarTypeSubModel> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    public CarTypeSubModel itemAt(int position) {
        return items.get(position);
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
            convertView = inflater.inflate(R.layout.row_car_type_sub_dalribex, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.car_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.car_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.car_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarTypeSubModel model = items.get(position);
        String picture = model.getPicture();
        if (picture != null) {
            picture = picture.replace("{0}", "3");
        }
        ImageLoader.getInstance().displayImage(picture, holder.imageView, DisplayOptionsFactory.createDisplayOptions());
        holder.nameView.setText(model.getAliasName());
        if (showPrice) {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(TextUtils.isEmpty(model.getDealerPrice())
                    ? context.getString(R.string.no_price_dalribex) : model.getDealerPrice());
        } else {
            holder.priceView.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
    }
}

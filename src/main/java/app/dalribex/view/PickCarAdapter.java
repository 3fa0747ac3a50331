package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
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
 * Serials found by the car picker: picture, name and dealer price range.
 */
public class PickCarAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CarTypeSubModel> items = new ArrayList<CarTypeSubModel>();

    public PickCarAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        items.clear();
    }

    public void clearItems() {
        items.clear();
    }

    public void setItems(List<CarTypeSubModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addItems(List<CarTypeSubModel> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public CarTypeSubModel getModelAt(int position) {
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
            convertView = inflater.inflate(R.layout.row_pick_car_dalribex, parent, false);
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
        holder.nameView.setText(model.getName());
        holder.priceView.setText(model.getDealerPrice());
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
    }
}

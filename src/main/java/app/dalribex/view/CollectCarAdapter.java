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
import cn.branonex.dalribex.model.CollectCarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved cars of the garage: picture, serial and car name, city, and the price-match state
 * (0 matching, 1 no new price, 2 a dealer's price changed).
 */
public class CollectCarAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CollectCarModel> items = new ArrayList<CollectCarModel>();

    public CollectCarAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        items.clear();
    }

    public void setData(List<CollectCarModel> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    public CollectCarModel itemAt(int position) {
        return items.get(position);
    }

    /** The live list; callers remove rows from it directly. */
    public List<CollectCarModel> getItems() {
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
            convertView = inflater.inflate(R.layout.row_collect_car_dalribex, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.car_img);
            holder.serialView = (TextView) convertView.findViewById(R.id.serial_name);
            holder.nameView = (TextView) convertView.findViewById(R.id.car_name);
            holder.cityView = (TextView) convertView.findViewById(R.id.city_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.match_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CollectCarModel model = items.get(position);
        ImageLoader.getInstance().displayImage(model.getCarImage(), holder.imageView,
                DisplayOptionsFactory.createDisplayOptions());
        holder.serialView.setText(model.getSerialName());
        holder.nameView.setText(model.getCarYearType() + "款 " + model.getCarName());
        holder.cityView.setText(model.getCityName());
        if (model.getMatchStatus() == 0) {
            holder.statusView.setText(R.string.match_status_matching_dalribex);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.bj_dark_light));
        } else if (model.getMatchStatus() == 2) {
            holder.statusView.setText(R.string.match_status_changed_dalribex);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.bj_blue));
        } else {
            holder.statusView.setText(R.string.match_status_unchanged_dalribex);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.bj_dark_light));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView serialView;
        TextView nameView;
        TextView cityView;
        TextView statusView;
    }
}

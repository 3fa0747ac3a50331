/*
 * Lists saved cars as rows of image, serial, car name, city and match status. inflateItemView
 * caches the five views in a ViewHolder tag. bindView fills them and maps the numeric match status
 * to a text and a color from resources.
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
import cn.branonex.dalribex.model.CollectCarModel;

import java.util.List;

/**
 * Saved cars of the garage: picture, serial and car name, city, and the price-match state
 * (0 matching, 1 no new price, 2 a dealer's price changed). getItems is the live list; callers
 * remove rows from it directly.
 */
public class CollectCarAdapter extends SimpleListAdapter<CollectCarModel> {

    private Context context;

    public CollectCarAdapter(Context context) {
        super(context, R.layout.row_collect_car_dalribex, null);
        this.context = context;
    }

    public void setData(List<CollectCarModel> data) {
        // Null data leaves the adapter empty.
        clear();
        if (data != null) {
            addAll(data);
        }
    }

    public CollectCarModel itemAt(int position) {
        return getItem(position);
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.car_img);
        holder.serialView = (TextView) view.findViewById(R.id.serial_name);
        holder.nameView = (TextView) view.findViewById(R.id.car_name);
        holder.cityView = (TextView) view.findViewById(R.id.city_name);
        holder.statusView = (TextView) view.findViewById(R.id.match_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, CollectCarModel model) {
        // The tag is the holder set in inflateItemView.
        ViewHolder holder = (ViewHolder) view.getTag();
        ImageLoader.getInstance().displayImage(model.getCarImage(), holder.imageView,
                DisplayOptionsFactory.createDisplayOptions());
        holder.serialView.setText(model.getSerialName());
        // Shows the year, 款, a space and the name; for example, 2015 and X give "2015款 X".
        holder.nameView.setText(model.getCarYearType() + "款 " + model.getCarName());
        holder.cityView.setText(model.getCityName());
        // Status 0 shows the matching text in the dark-light color.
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
    }

    static class ViewHolder {
        ImageView imageView;
        TextView serialView;
        TextView nameView;
        TextView cityView;
        TextView statusView;
    }
}

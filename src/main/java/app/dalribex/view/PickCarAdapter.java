/*
 * Adapter of CarTypeSubModel serials. setItems replaces the rows by clearing and then appending
 * through addItems, which ignores a null list. inflateItemView stores a ViewHolder as the row's
 * tag, so bindView can fill the picture, name and dealer price without looking the views up again.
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
import cn.branonex.dalribex.model.CarTypeSubModel;

import java.util.List;

/**
 * Serials found by the car picker: picture, name and dealer price range.
 */
public class PickCarAdapter extends SimpleListAdapter<CarTypeSubModel> {

    public PickCarAdapter(Context context) {
        super(context, R.layout.row_pick_car_dalribex, null);
    }

    public void clearItems() {
        clear();
    }

    public void setItems(List<CarTypeSubModel> list) {
        // With a null list this leaves the adapter empty.
        clear();
        addItems(list);
    }

    public void addItems(List<CarTypeSubModel> list) {
        if (list != null) {
            addAll(list);
        }
    }

    /**
     * Same as getItem, typed as CarTypeSubModel.
     */
    public CarTypeSubModel getModelAt(int position) {
        return getItem(position);
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.car_img);
        holder.nameView = (TextView) view.findViewById(R.id.car_name);
        holder.priceView = (TextView) view.findViewById(R.id.car_price);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, CarTypeSubModel model) {
        // Relies on the tag set in inflateItemView.
        ViewHolder holder = (ViewHolder) view.getTag();
        String picture = model.getPicture();
        if (picture != null) {
            // The size placeholder becomes "3": a picture ending pic_{0}.jpg ends pic_3.jpg; a
            // null picture is passed to the loader unchanged.
            picture = picture.replace("{0}", "3");
        }
        ImageLoader.getInstance().displayImage(picture, holder.imageView, DisplayOptionsFactory.createDisplayOptions());
        holder.nameView.setText(model.getName());
        holder.priceView.setText(model.getDealerPrice());
    }

    static class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
    }
}

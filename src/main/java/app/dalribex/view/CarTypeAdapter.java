/*
 * Lists serials as rows with an image, a name and an optional price line. inflateItemView caches
 * the three views in a ViewHolder tag. bindView fills them and loads the picture through the
 * shared ImageLoader with options from DisplayOptionsFactory. showPrice is fixed at construction
 * and decides for every row whether the price line shows.
 */
package app.dalribex.view;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.text.TextUtils;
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
 * Serial list of one brand, shown in the brand drawer: picture and name, and with showPrice the
 * dealer price range as a second line.
 */
public class CarTypeAdapter extends SimpleListAdapter<CarTypeSubModel> {

    private Context context;
    private boolean showPrice;

    public CarTypeAdapter(Context context, boolean showPrice) {
        super(context, R.layout.row_car_type_sub_dalribex, null);
        this.context = context;
        this.showPrice = showPrice;
    }

    public void setData(List<CarTypeSubModel> data) {
        clear();
        // Null data leaves the adapter empty.
        if (data != null) {
            addAll(data);
        }
    }

    public CarTypeSubModel itemAt(int position) {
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
        ViewHolder holder = (ViewHolder) view.getTag();
        String picture = model.getPicture();
        if (picture != null) {
            // Fills the {0} placeholder of the picture URL with 3, so pic_{0}.jpg becomes
            // pic_3.jpg; a null picture goes to the loader as null.
            picture = picture.replace("{0}", "3");
        }
        ImageLoader.getInstance().displayImage(picture, holder.imageView, DisplayOptionsFactory.createDisplayOptions());
        holder.nameView.setText(model.getAliasName());
        if (showPrice) {
            holder.priceView.setVisibility(View.VISIBLE);
            // An empty or null dealer price shows the no_price_dalribex text instead.
            holder.priceView.setText(TextUtils.isEmpty(model.getDealerPrice())
                    ? context.getString(R.string.no_price_dalribex) : model.getDealerPrice());
        } else {
            // Both branches set visibility, so a row never keeps the visibility left by an earlier
            // bind.
            holder.priceView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
    }
}

/*
 * Turns Driver records into rows of the driver list. Each new row view gets a holder, created on
 * DriverListActivity, that caches its child views in the view's tag. bindView later reads that tag
 * back to fill the row without looking the children up again. Each row shows a photo loaded
 * through Universal Image Loader, the name, a star rating, the service count, the driving age and
 * the distance, using format strings from the activity.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.CommonUtils;
import app.common.SimpleListAdapter;
import app.common.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.idaijia.Driver;

import java.util.List;

/**
 * Drivers list adapter
 */
class DriverListAdapter extends SimpleListAdapter<Driver> {
    final DriverListActivity activity;

    DriverListAdapter(DriverListActivity activity, Context context, int resId, List<Driver> objects) {
        super(context, resId, objects);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);

        // DriverListRowHolder is an inner class of DriverListActivity, so it must be created
        // through an activity instance with activity.new. Storing it with setTag is what lets
        // bindView find the cached views.
        DriverListActivity.DriverListRowHolder holder = activity.new DriverListRowHolder();
        holder.photoView = (ImageView) view.findViewById(R.id.photoView);
        holder.nameView = (TextView) view.findViewById(R.id.nameView);
        holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        holder.serviceView = (TextView) view.findViewById(R.id.serviceView);
        holder.drivingAgeView = (TextView) view.findViewById(R.id.drivingAgeView);
        holder.distanceView = (TextView) view.findViewById(R.id.distanceView);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(int pos, View convertView, ViewGroup parent, Driver item) {
        // This relies on convertView having come from inflateItemView, because only those views
        // carry a DriverListRowHolder tag.
        DriverListActivity.DriverListRowHolder holder = (DriverListActivity.DriverListRowHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage(item.getPic(), holder.photoView, CommonUtils.getAvatarImageOptions());
        holder.nameView.setText(item.getName());
        // The rating string is parsed as a whole number and set as the bar's raw progress, not as
        // a star rating, so a value such as "4.5" throws NumberFormatException.
        holder.ratingBar.setProgress(Integer.parseInt(item.getXinji()));
        holder.serviceView.setText(activity.getString(R.string.service_times_, item.getCishu()));
        holder.drivingAgeView.setText(activity.getString(R.string.driving_age_, item.getJialin()));
        // The distance string is parsed as a double and given to TextUtil.roundToString with
        // precision 1 before it is placed in the how_much_kl format string.
        holder.distanceView.setText(activity.getString(R.string.how_much_kl, TextUtil.roundToString(Double.parseDouble(item.getJuli()), 1)));
    }
}

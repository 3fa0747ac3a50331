/*
 * Binds tire brands into list rows of a radio button, a logo and a name for the brand filter
 * screen. inflateItemView builds each row once and stores its child views in a holder set as the
 * view's tag. bindView reads that tag back on every bind, so it only works on views made by
 * inflateItemView.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.common.CommonUtils;
import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.tire.TireBrand;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

class FilterBrandAdapter extends SimpleListAdapter<TireBrand> {

    final FilterBrandActivity activity;

    FilterBrandAdapter(FilterBrandActivity activity,
                              Context context,
                              int res,
                              List<TireBrand> data) {
        super(context, res, data);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        // The holder is an inner class of the activity, so it has to be created through the
        // activity instance.
        FilterBrandActivity.BrandViewHolder holder =  activity.new BrandViewHolder();
        holder.radioButton = (RadioButton) view.findViewById(R.id.button);
        holder.logoView = (ImageView) view.findViewById(R.id.logoView);
        holder.nameView = (TextView) view.findViewById(R.id.nameView);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, TireBrand data) {
        FilterBrandActivity.BrandViewHolder holder = (FilterBrandActivity.BrandViewHolder) view.getTag();
        holder.nameView.setText(data.getBrandName());
        // The radio state comes from the brand's own flag, which the click listener and the data
        // callback keep up to date.
        holder.radioButton.setChecked(data.isSelected);
        ImageLoader.getInstance().displayImage("http://api.tuhu.cn" + data.getBrandImg(), holder.logoView, CommonUtils.getOperatorImageOptions());
    }
}

/*
 * Binds matched tires into list rows that show an image, a name, a price, a sales count and a
 * comment count. inflateItemView builds each row once and stores its child views in a holder set
 * as the view's tag. bindView reads that tag back on every reuse, so rows must come from
 * inflateItemView.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CommonUtils;
import app.common.SimpleListAdapter;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.tire.TireSet;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

class MatchedTiresAdapter extends SimpleListAdapter<TireSet.MatchedTire> {

    final MatchedTiresActivity activity;

    MatchedTiresAdapter(MatchedTiresActivity activity, Context context, int res, List<TireSet.MatchedTire> data) {
        super(context, res, data);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        // The holder is an inner class of the activity, so it is created through the activity
        // instance.
        MatchedTiresActivity.TireViewHolder holder = activity.new TireViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);
        holder.nameView = (TextView) view.findViewById(R.id.titleView);
        holder.priceView = (TextView) view.findViewById(R.id.priceView);
        holder.specView = (TextView) view.findViewById(R.id.soldView);
        holder.tagView = (TextView) view.findViewById(R.id.evaluateView);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, TireSet.MatchedTire data) {
        MatchedTiresActivity.TireViewHolder holder = (MatchedTiresActivity.TireViewHolder) view.getTag();
        ImageLoader.getInstance().displayImage(data.getImage_filename(), holder.imageView, CommonUtils.getOperatorImageOptions());
        holder.nameView.setText(data.getDisPlayName());
        // The price text is the fixed prefix character followed by the list price exactly as the
        // model returns it.
        holder.priceView.setText("\uffe5" + data.getCy_list_price());
        // The sales and comment counts are formatted through the activity's string resources
        // rather than shown as bare numbers.
        holder.specView.setText(activity.getString(R.string.sold_how_many, data.getCP_RateNumber()));
        holder.tagView.setText(activity.getString(R.string.evaluate_how_many, data.getCommentCount()));
    }
}

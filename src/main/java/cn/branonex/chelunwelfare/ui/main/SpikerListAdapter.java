/*
 * List adapter for SpikeHistory entries in SpikerListActivity. inflateItemView caches six row
 * views in a ViewCache stored as the view's tag, and bindView reads them back by index to show
 * avatar, name, icon, win date and item text. bindView then attaches a click listener that opens
 * that user's profile.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import app.common.CommonUtils;
import app.common.RecyclingListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class SpikerListAdapter extends RecyclingListAdapter<SpikeHistory> {

    final SpikerListActivity activity;

    /*package */SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

    SpikerListAdapter(SpikerListActivity activity, Context context, int layoutResource, List<SpikeHistory> objects) {
        super(context, layoutResource, objects);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        // The add order fixes the indices that bindView reads: index 0 is the index view, 1 the
        // photo, 2 the icon, 3 the name, 4 the date and 5 the welfare text. Both sides must change
        // together.
        ViewCache cache = new ViewCache();
        cache.addView(view.findViewById(R.id.indexView));
        cache.addView(view.findViewById(R.id.photoView));
        cache.addView(view.findViewById(R.id.vIconView));
        cache.addView(view.findViewById(R.id.nameView));
        cache.addView(view.findViewById(R.id.dateView));
        cache.addView(view.findViewById(R.id.welfareView));
        // The cache in the tag lets recycled rows skip findViewById.
        view.setTag(cache);
        return view;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, SpikeHistory item) {
        ViewCache cache = (ViewCache) convertView.getTag();

        TextView indexView = (TextView) cache.getViewAt(0);
        ImageView photoView = (ImageView) cache.getViewAt(1);
        ImageView vIconView = (ImageView) cache.getViewAt(2);
        TextView nameView = (TextView) cache.getViewAt(3);
        TextView dateView = (TextView) cache.getViewAt(4);
        TextView welfareView = (TextView) cache.getViewAt(5);

        ImageLoader.getInstance().displayImage(item.getAvatar(), photoView, CommonUtils.getAvatarImageOptions());
        nameView.setText(item.getName());
        // The icon shows for any nonzero auth value.
        vIconView.setVisibility(item.getAuth() == 0 ? View.GONE : View.VISIBLE);
        // winTime is in seconds; multiplying by 1000L gives the milliseconds Date expects, in long
        // arithmetic.
        dateView.setText(dateFormat.format(new Date(item.getWinTime() * 1000L)));
        String desc = "";
        welfareView.setText(activity.getString(R.string.who_spike_what, desc, item.getItemName()));
        indexView.setText(String.valueOf(position + 1));
        indexView.setVisibility(View.VISIBLE);
        // position is zero-based, so rows 0 to 2, displayed as 1 to 3, get the red circle and all
        // others the gray one.
        indexView.setBackgroundResource(position < 3 ? R.drawable.circle_red_small : R.drawable.circle_gray_small);
        indexView.setVisibility(View.GONE);
        // A new listener on each bind makes a recycled row open the profile of the item it now
        // shows.
        convertView.setOnClickListener(new SpikerListItemClickListener(this, item));
    }

}

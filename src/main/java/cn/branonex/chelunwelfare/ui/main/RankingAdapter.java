/*
 * Binds Looter rows for the ranking screen in one of two modes chosen by the activity's data
 * field: a nonzero value shows each holder's goods name and time, and zero shows a loot count with
 * a rank badge. Each item view is inflated once, with a ViewCache of its six child views stored as
 * the tag, and bindView reads them back by position. Goods names come from the activity's
 * goodsMap, and each row opens the user's profile when clicked.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.Looter;
import app.common.CommonUtils;
import app.common.RecyclingListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class RankingAdapter extends RecyclingListAdapter<Looter> {
    final RankingActivity activity;
    SimpleDateFormat dateFormat;

    RankingAdapter(final RankingActivity activity, final Context context, final int layoutResId, final List<Looter> dataList) {
        super(context, layoutResId, dataList);
        // Formats holder times as month, day, hour and minute in the device locale.
        this.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        this.activity = activity;
    }

    @Override
    public View inflateItemView(android.view.ViewGroup parent) {
        View view = super.inflateItemView(parent);
        // Views are added in a fixed order, and the getViewAt indexes 0 to 5 in bindView must
        // match it.
        RecyclingListAdapter.ViewCache cache = new RecyclingListAdapter.ViewCache();
        cache.addView(view.findViewById(R.id.indexView)); // 0
        cache.addView(view.findViewById(R.id.photoView)); // 1
        cache.addView(view.findViewById(R.id.vIconView)); // 2
        cache.addView(view.findViewById(R.id.nameView)); // 3
        cache.addView(view.findViewById(R.id.dateView)); // 4
        cache.addView(view.findViewById(R.id.welfareView)); // 5
        view.setTag(cache);
        return view;
    }

    @Override
    public void bindView(int index, View convertView, android.view.ViewGroup parent, Looter item) {
        RecyclingListAdapter.ViewCache cache = (RecyclingListAdapter.ViewCache)convertView.getTag();

        TextView indexView = (TextView)cache.getViewAt(0);
        ImageView photoView = (ImageView)cache.getViewAt(1);
        ImageView vIconView = (ImageView)cache.getViewAt(2);
        TextView nameView = (TextView)cache.getViewAt(3);
        TextView dateView = (TextView)cache.getViewAt(4);
        TextView welfareView = (TextView)cache.getViewAt(5);

        ImageLoader.getInstance().displayImage(item.getAvatar(), photoView, CommonUtils.getAvatarImageOptions());
        nameView.setText(item.getNickname());
        vIconView.setVisibility(item.getAuth() == 0?View.GONE:View.VISIBLE);
        String timesText;
        // Nonzero data selects holder mode, which fills in the goods name and the date.
        if(activity.data != 0L) {
            if(activity.goodsMap != null) {
                // Goods are looked up by the item id boxed as a Long, which matches the Long keys
                // RankingRefreshCallback stores.
                welfareView.setText(activity.goodsMap.get(Long.valueOf(item.getItemId())).getName());
            }

            // The time arrives in seconds and is multiplied by 1000L to get the milliseconds Date
            // expects, for example 60 becomes 60000.
            dateView.setText(dateFormat.format(new Date(item.getTime() * 1000L)));
        } else {
            timesText = activity.getString(R.string.loot_times_how_many, new Object[] { Integer.valueOf(item.getTimes()) });
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_red));
            SpannableString spannableString = new SpannableString(timesText);
            // Colors the text from character 4 up to three characters before the end; flag 17 is
            // SPAN_INCLUSIVE_INCLUSIVE.
            spannableString.setSpan(foregroundColorSpan, 4, spannableString.length() - 3, 17);
            welfareView.setText(spannableString);
            // The top three rows show no number because their badge image marks the rank; from
            // index 3 on, the row shows index + 1, so index 3 shows 4.
            if(index >= 3) {
                indexView.setText(String.valueOf(index + 1));
            } else {
                indexView.setText("");
            }

            indexView.setVisibility(View.VISIBLE);
            // Indexes 0 to 2 get the first, second and third place images, and any other index
            // keeps the small gray circle.
            int svr = R.drawable.circle_gray_small;
            switch (index) {
                case 0: {
                    svr = R.drawable.icon_ranking_one;
                    break;
                }
                case 1: {
                    svr = R.drawable.icon_ranking_two;
                    break;
                }
                case 2: {
                    svr = R.drawable.icon_ranking_three;
                    break;
                }
            }
            indexView.setBackgroundResource(svr);
        }

        // A new listener is set on every bind, so a recycled view opens the profile of the item it
        // now shows.
        convertView.setOnClickListener(new RankingItemClickListener(this, item));
    }
}

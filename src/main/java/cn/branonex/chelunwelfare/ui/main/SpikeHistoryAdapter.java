/*
 * List adapter for a spike's participation history. inflateItemView caches each row's child views
 * in a fixed order on the row's tag, and bindView reads them back by index. bindView fills in
 * name, avatar, verified icon, owner label, time and description. The row of the logged-in user
 * shows the local profile from UserSession instead of the entry's own name and avatar. The first
 * row alone carries the owner label and icon, which depend on the spike's status in
 * SpikeDetailActivity.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import app.common.CommonUtils;
import app.common.RecyclingListAdapter;
import app.common.RecyclingListAdapter.ViewCache;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.main.SpikeHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.nostra13.universalimageloader.core.ImageLoader;

class SpikeHistoryAdapter extends RecyclingListAdapter<SpikeHistory> {

    final SpikeDetailActivity activity;
    /**
     * Formats participation times as hour:minute in the default locale and time zone.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    SpikeHistoryAdapter(SpikeDetailActivity spikeDetailActivity, Context context, int itemRes, List<SpikeHistory> historyList) {
        super(context, itemRes, historyList);
        this.activity = spikeDetailActivity;
    }

    @Override
    public View inflateItemView(ViewGroup viewGroup) {
        View itemView = super.inflateItemView(viewGroup);
        // Views are added in a fixed order, and bindView reads them back with getViewAt(0..6).
        // Inserting or reordering a view here means changing those indices too.
        ViewCache cache = new ViewCache();
        cache.addView(itemView.findViewById(R.id.nameView));
        cache.addView(itemView.findViewById(R.id.photoView));
        cache.addView(itemView.findViewById(R.id.ownerView));
        cache.addView(itemView.findViewById(R.id.imageView));
        cache.addView(itemView.findViewById(R.id.timeView));
        cache.addView(itemView.findViewById(R.id.descView));
        cache.addView(itemView.findViewById(R.id.vIconView));
        itemView.setTag(cache);
        return itemView;
    }

    @Override
    public void bindView(int pos, View itemView, ViewGroup parentView, SpikeHistory history) {
        // The tag is the ViewCache stored by inflateItemView, so every bound row must come from
        // that method.
        ViewCache cache = (ViewCache) itemView.getTag();
        TextView nameView = (TextView) cache.getViewAt(0);
        ImageView photoView = (ImageView) cache.getViewAt(1);
        TextView ownerView = (TextView) cache.getViewAt(2);
        ImageView imageView = (ImageView) cache.getViewAt(3);
        TextView timeView = (TextView) cache.getViewAt(4);
        TextView descView = (TextView) cache.getViewAt(5);
        ImageView icVView = (ImageView) cache.getViewAt(6);

        User user = UserSession.getUser(itemView.getContext());
        String myStrId = UserSession.getPref(itemView.getContext(), UserSession.userIdKey);
        // The current user's row shows the local profile instead of the entry's name and avatar.
        // parseLong throws if the stored id is not numeric.
        if (!TextUtils.isEmpty(myStrId) && history.getUserId() == Long.parseLong(myStrId)) {
            nameView.setText(user.getNickname());
            ImageLoader.getInstance().displayImage(user.getAvatar(), photoView, CommonUtils.getAvatarImageOptions());
            icVView.setVisibility(user.getAuth() == 0 ? View.GONE : View.VISIBLE);
        } else {
            nameView.setText(history.getName());
            ImageLoader.getInstance().displayImage(history.getAvatar(), photoView, CommonUtils.getAvatarImageOptions());
            icVView.setVisibility(history.getAuth() == 0 ? View.GONE : View.VISIBLE);
        }

        // A status other than 1 gives the red cup and the final-winner label, while 1 gives the
        // green medal and the current-winner label. If spike is null, these views keep whatever a
        // recycled row last held.
        if (activity.spike != null) {
            if (activity.spike.getStatus() != 1) {
                ownerView.setTextColor(activity.getResources().getColor(R.color.theme_red));
                imageView.setImageResource(R.drawable.icon_cup);
                ownerView.setText("(最终得主)");
            } else {
                ownerView.setTextColor(activity.getResources().getColor(R.color.theme_green));
                imageView.setImageResource(R.drawable.icon_medal);
                ownerView.setText("(当前得主)");
            }
        }
        // Only position 0 shows the owner label and icon, and every other row hides them.
        ownerView.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        imageView.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        // partiTime is in seconds and 1000L turns it into long milliseconds. For example, 3600
        // becomes 3600000 ms, which shows "01:00" in UTC and is shifted by the device's time zone.
        timeView.setText(timeFormat.format(new Date(history.getPartiTime() * 1000L)));

        if (activity.params != null) {
            // The description is looked up by the entry's funnyId turned into a string.
            descView.setText(activity.params.get(String.valueOf(history.getFunnyId())));
        }

        // A new listener on each bind makes a recycled row open the profile of the entry it now
        // shows.
        itemView.setOnClickListener(new HistoryProfileClickListener(this, history));
    }
}

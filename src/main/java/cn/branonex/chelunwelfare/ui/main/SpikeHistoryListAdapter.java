/*
 * Binds the rows of a spike history list. inflateItemView stores seven child views in a ViewCache
 * tag in a fixed order, and bindView reads them back by index, so both must change together. Each
 * row shows a participant, the time and a description. Only the first row shows the winner label
 * and icon, styled by the activity's status.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.model.main.SpikeHistory;
import app.common.CommonUtils;
import app.common.RecyclingListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class SpikeHistoryListAdapter extends RecyclingListAdapter<SpikeHistory> {

    final SpikeHistoryActivity activity;
    /*package */ SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    SpikeHistoryListAdapter(SpikeHistoryActivity activity, Context context, int layoutResource, List<SpikeHistory> objects) {
        super(context, layoutResource, objects);
        this.activity = activity;
    }

    @Override
    public View inflateItemView(ViewGroup parent) {
        View view = super.inflateItemView(parent);
        // The cache order is the index contract for bindView: 0 name, 1 photo, 2 owner, 3 image, 4
        // time, 5 desc, 6 verified icon.
        ViewCache cache = new ViewCache();
        cache.addView(view.findViewById(R.id.nameView));
        cache.addView(view.findViewById(R.id.photoView));
        cache.addView(view.findViewById(R.id.ownerView));
        cache.addView(view.findViewById(R.id.imageView));
        cache.addView(view.findViewById(R.id.timeView));
        cache.addView(view.findViewById(R.id.descView));
        cache.addView(view.findViewById(R.id.vIconView));
        view.setTag(cache);
        return view;
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, SpikeHistory item) {
        // Relies on the row having been built by inflateItemView, so that its tag is a ViewCache.
        ViewCache cache = (ViewCache) convertView.getTag();

        TextView nameView = (TextView) cache.getViewAt(0);
        ImageView photoView = (ImageView) cache.getViewAt(1);
        TextView ownerView = (TextView) cache.getViewAt(2);
        ImageView imageView = (ImageView) cache.getViewAt(3);
        TextView timeView = (TextView) cache.getViewAt(4);
        TextView descView = (TextView) cache.getViewAt(5);
        ImageView vIconView = (ImageView) cache.getViewAt(6);

        // The session user's id is a string and is parsed to compare with the item's numeric user
        // id. The user's own entry shows the nickname, avatar and verified state from the session
        // instead of from the item.
        User user = UserSession.getUser(convertView.getContext());
        if (item.getUserId() == Long.parseLong(user.getUserId())) {
            nameView.setText(user.getNickname());
            ImageLoader.getInstance().displayImage(user.getAvatar(), photoView, CommonUtils.getAvatarImageOptions());
            vIconView.setVisibility(user.getAuth() == 0 ? View.GONE : View.VISIBLE);
        } else {
            nameView.setText(item.getName());
            ImageLoader.getInstance().displayImage(item.getAvatar(), photoView, CommonUtils.getAvatarImageOptions());
            vIconView.setVisibility(item.getAuth() == 0 ? View.GONE : View.VISIBLE);
        }
        // status=1 秒杀进行中，否则秒杀完成
        if (activity.status != 1) {
            ownerView.setTextColor(activity.getResources().getColor(R.color.theme_red));
            imageView.setImageResource(R.drawable.icon_cup);
            ownerView.setText("(最终得主)");
        } else {
            ownerView.setTextColor(activity.getResources().getColor(R.color.theme_green));
            imageView.setImageResource(R.drawable.icon_medal);
            ownerView.setText("(当前得主)");
        }
        // Only position 0 shows the owner label and icon. Other rows hide them, which also clears
        // them from recycled views.
        ownerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        imageView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // getPartiTime is in seconds, so it is scaled to milliseconds (90 becomes 90000) and
        // printed as HH:mm in the default locale.
        timeView.setText(dateFormat.format(new Date(item.getPartiTime() * 1000L)));

        // The description is looked up in params with the item's funny id, as a string, for the
        // key, and it is left unset when params is null.
        if (null != activity.params) {
            descView.setText(activity.params.get(String.valueOf(item.getFunnyId())));
        }

        // A new click listener is set on each bind, so the row opens the item it now shows.
        convertView.setOnClickListener(new HistoryItemClickListener(this, item));
    }

}

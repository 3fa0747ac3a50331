/*
 * Binds each admire-message row. A message carries only a user id and a topic id, and bindView
 * resolves them against the user and topic maps that the fragment merges in from each response. It
 * fills the author view, avatar, topic text, time and forum name, then attaches listeners that
 * open the author's profile or the topic. The maps only grow, so rows from earlier pages still
 * resolve after later pages arrive.
 */
package dorrotor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.DateFormatUtils;

import adapter.HolderListAdapter;

import annotation.ItemLayout;
import annotation.ViewId;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.AdmireMeMsgModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.ForumTextView;
import cn.branonex.chelunwelfare.view.chelun.PersonHeadImageView;
import cn.branonex.chelunwelfare.view.chelun.TopicUserView;

import java.util.HashMap;

public class AdmireMeAdapter extends HolderListAdapter<AdmireMeMsgModel, AdmireMeAdapter.ViewHolder> {
    @ItemLayout(R.layout.row_message_admire_me)
    public static class ViewHolder {
        @ViewId(R.id.user_info)
        public TopicUserView userView;
        @ViewId(R.id.uimg)
        public PersonHeadImageView avatarView;
        @ViewId(R.id.title)
        public ForumTextView titleView;
        @ViewId(R.id.left_one_tv)
        public TextView timeView;
        @ViewId(R.id.left_tv)
        public TextView forumNameView;
        @ViewId(R.id.row_tem)
        public View rowView;
    }


    /**
     * Keyed by uid. With putAll, a later response overwrites an entry that has the same key
     * instead of adding a second one.
     */
    private HashMap<String, UserInfo> userInfos = new HashMap<>();
    /**
     * Keyed by topic id and filled the same way as userInfos, from each response's topic map.
     */
    private HashMap<String, ForumTopicModel> topics = new HashMap<>();

    public void putUserInfos(HashMap<String, UserInfo> userInfos) {
        this.userInfos.putAll(userInfos);
    }

    public void putTopics(HashMap<String, ForumTopicModel> topics) {
        this.topics.putAll(topics);
    }

    public AdmireMeAdapter(Context context) {
        this(context, ViewHolder.class);
    }

    public AdmireMeAdapter(Context context, Class<ViewHolder> viewHolderClass) {
        super(context, viewHolderClass);
    }

    @Override
    public void bindView(int position, View convertView, ViewGroup parent, AdmireMeMsgModel item, ViewHolder viewHolder) {
        UserInfo user = userInfos.get(item.getAdmire_uid());
        ForumTopicModel topic = topics.get(item.getTid());

        viewHolder.userView.bindSimple(user);
        viewHolder.userView.jialingView.setVisibility(View.GONE);
        // The second argument marks the avatar as authenticated only when auth equals 1; any other
        // value, including 0, shows a plain avatar.
        viewHolder.avatarView.loadImage(user.getAvatar(), user.getAuth() == 1);
        viewHolder.avatarView.setOnClickListener(new AuthorClickListener(this, user));

        // Topics without a title fall back to their content text, so a null or empty title shows
        // the body instead.
        if (TextUtils.isEmpty(topic.getTitle())) {
            viewHolder.titleView.setText(topic.getContent());
        }
        else {
            viewHolder.titleView.setText(topic.getTitle());
        }
        // ctime must be a numeric string because parseLong throws on anything else; it is shown as
        // month-day hour:minute.
        viewHolder.timeView.setText(DateFormatUtils.formatDate(Long.parseLong(item.getCtime()), "MM-dd HH:mm"));
        // A null forum name becomes an empty string, so the view is cleared instead of keeping a
        // recycled row's text.
        viewHolder.forumNameView.setText(topic.getForum_name() == null ? "" : topic.getForum_name());

        viewHolder.rowView.setOnClickListener(new TopicClickListener(this, topic, item));
    }
}

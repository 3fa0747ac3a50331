/*
 * Binds each reply notification to a recycled row: the replier's avatar and name, what was replied
 * to (the quoted post, or else the topic), the user's own reply text, images and media, the time,
 * the forum name and a reply button. User and forum details arrive as separate maps keyed by id,
 * which the fragment merges in through addUsers and addForums before the list is redrawn, and
 * bindView looks them up row by row. Clicks go to small listener objects holding this adapter: the
 * row and its images call openTopic, the reply button calls replyTopic, and the avatar opens the
 * user's page. Only the Activity constructor stores the activity and runs init, which binding
 * relies on.
 */
package dorrotor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.HolderListAdapter;
import annotation.ItemLayout;
import annotation.ViewId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.ui.DensityUtil;
import app.util.DateUtil;
import app.util.TextUtil;
import app.util.ToastUtil;
import app.util.TopicActionHelper;
import app.util.VoicePlayManager;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.Media;
import cn.branonex.chelunwelfare.model.chelun.DorroTorMsgModel;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumSingleActivity;
import cn.branonex.chelunwelfare.ui.chelun.forum.SendTopicDialogActivity;
import cn.branonex.chelunwelfare.view.chelun.MediaView;
import cn.branonex.chelunwelfare.view.chelun.PersonHeadImageView;
import cn.branonex.chelunwelfare.view.chelun.ShowGridImgView;
import cn.branonex.chelunwelfare.view.chelun.TopicUserView;

import java.util.HashMap;
import java.util.List;

public class DorroTorAdapter extends HolderListAdapter<DorroTorMsgModel, DorroTorAdapter.ViewHolder> {

    /**
     * Set only by the one-argument constructor; init, bindView and openTopic all read it.
     */
    private Activity activity;
    private DisplayImageOptions avatarOptions, placeholderOptions;
    public TopicActionHelper imageLoader;

    /**
     * Pixel width handed to the image grid and to every media binding, fixed once in init from the
     * screen width.
     */
    private int gridWidth;
    private int imageSize;
    /**
     * Overwritten by every bindView call whose row has a topic, and read by ReplyClickListener
     * only when its button is clicked, so it holds the name from the most recently bound row with
     * a topic.
     */
    String forumName;
    /**
     * Keyed by uid and filled with putAll, so a later map replaces an earlier entry with the same
     * key and nothing is ever removed.
     */
    private HashMap<String, UserInfo> userMap = new HashMap<>();
    private HashMap<String, ForumModel> forumMap = new HashMap<>();

    /**
     * Leaves activity null and skips init.
     */
    public DorroTorAdapter(Activity ctx, Class<ViewHolder> clzz) {
        super(ctx, clzz);
    }

    public void addUsers (HashMap<String, UserInfo> users) {
        userMap.putAll(users);
    }

    public void addForums(HashMap<String, ForumModel> forums) {
        forumMap.putAll(forums);
    }

    public DorroTorAdapter(Activity ctx) {
        // Java requires the this(...) call first; activity must then be set before init, which
        // reads it.
        this(ctx, ViewHolder.class);
        activity = ctx;
        init();
    }

    private void init() {

        // Avatars show the default avatar drawable while loading, for an empty URI and on failure.
        avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.generic_avatar_default)
                .showImageForEmptyUri(R.drawable.generic_avatar_default)
                .showImageOnFail(R.drawable.generic_avatar_default).build();

        // Other images show a flat light-gray drawable in those three states.
        placeholderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(new ColorDrawable(0xffe9e9e9))
                .showImageForEmptyUri(new ColorDrawable(0xffe9e9e9))
                .showImageOnFail(new ColorDrawable(0xffe9e9e9)).build();

        imageLoader = new TopicActionHelper(activity);

        // Screen width in pixels less the pixel size of 126dp.
        gridWidth = activity.getResources().getDisplayMetrics().widthPixels - 
                DensityUtil.dip2px(activity, 126);
        imageSize = DensityUtil.dip2px(activity, 80);
    }

    @Override
    public void bindView(int position, View contentView, ViewGroup parent,
                         final DorroTorMsgModel item, ViewHolder holder) {

        final ReplyToMeModel reply = item.getPost();
        final ForumTopicModel topic = item.getTopic();

        // Null when the item has no post or its uid is missing from userMap; later steps accept a
        // null user.
        UserInfo user = reply != null ? userMap.get(reply.getUid()) : null;

        holder.userInfoView.bindSimple(user);

        // Hidden on every row, whatever bindSimple showed.
        holder.userInfoView.jialingView.setVisibility(View.GONE);
        
        if (holder.otherVoiceView != null) {
            // Gives the media view the row position as its id.
            holder.otherVoiceView.setViewId(String.valueOf(position));
        }

        if (user != null) {
            // A user whose auth value is 1 gets the true flag; other values pass false.
            holder.avatarView.loadImage(user
                    .getAvatar(), user.getAuth() == 1 ? true : false);
        }

        // Set even for a null user, which replaces the listener left by the previous row;
        // UserClickListener then ignores clicks.
        holder.avatarView.setOnClickListener(new UserClickListener(this, user));
            
        // Cleared first because the row is recycled and some branches below set no text.
        holder.otherReplyText.setText("");
        // A quoted post takes priority over the topic. Its text is used if present; otherwise, if
        // its image count parses above zero, "[图片]" is shown; if neither, the label stays empty.
        if (item.getQuote() != null) {
            if (!TextUtils.isEmpty(item.getQuote().getContent())) {
                holder.otherReplyText.setText("回复我的：" + item.getQuote().getContent());
            } else if (TextUtil.toInt(item.getQuote().getImgs()) > 0) {
                holder.otherReplyText.setText("回复我的：" + "[图片]");
            }

            showMedia(item.getQuote().getMedia(), holder.otherVoiceView);
        } else {
            if (topic != null) {
                // For a topic the title is preferred, falling back to the body when the title is
                // empty.
                String content = topic.getTitle();
                if (TextUtils.isEmpty(content)) {
                    content = topic.getContent();
                }

                holder.otherReplyText.setText("回复我的：" + content);

                showMedia(topic.getMedia(), holder.otherVoiceView);
            } else {
                // With neither quote nor topic, the view is still bound, with null media, so it
                // does not keep the previous row's media.
                showMedia(null, holder.otherVoiceView);
            }
        }
        
        // The images and media on this row are those of the user's own reply; a missing reply
        // binds both with null.
        if (reply != null) {
            showImages(reply.getImg(), item, holder);
            showMedia(reply.getMedia(), holder.myVoiceView);
        } else {
            showImages(null, item, holder);
            showMedia(null, holder.myVoiceView);
        }

        holder.timeText.setText(DateUtil.formatRelativeTime(Long.valueOf(item.getCtime())));

        ForumModel forum = null;
        
        if (topic != null) {

            // Forum looked up by the topic's fid; an unknown fid leaves forum null and sets
            // forumName to "".
            forum = forumMap.get(topic.getFid());
            
            if (forum != null) {
                forumName = forum.getName();
            } else {
                forumName = "";
            }
            // Classify "2" labels the button 回答; "1" and "3" label it 回复; any other value hides
            // it.
            if ("2".equals(topic.getClassify())) {
                holder.replyButton.setVisibility(View.VISIBLE);
                holder.replyButton.setText("回答");
            } else if ("3".equals(topic.getClassify()) || "1".equals(topic.getClassify())) {
                holder.replyButton.setVisibility(View.VISIBLE);
                holder.replyButton.setText("回复");
            } else {
                holder.replyButton.setVisibility(View.GONE);
            }
        }

        // The forum label is cleared when there is no topic or no matching forum.
        if (forum != null) {
            holder.forumNameText.setText(forum.getName());
        } else {
            holder.forumNameText.setText("");
        }
        
        // Icon, padding, color and listener are reapplied on every bind, whatever the label.
        holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.forum_generic_reply_btnblue_icon, 0, 0, 0);
        holder.replyButton.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 2));
        holder.replyButton.setTextColor(activity.getResources().getColor(R.color.forum_dan_blue));
        holder.replyButton.setOnClickListener(new ReplyClickListener(this, reply, topic));

        // A reply of type "1" shows the deleted notice in place of its content; an empty content
        // hides the text view.
        if (reply != null) {
            if ("1".equals(reply.getType())) {
                holder.myContentText.setVisibility(View.VISIBLE);
                holder.myContentText.setText("此回复已被删除");
            } else if (!TextUtils.isEmpty(reply.getContent())) {
                holder.myContentText.setVisibility(View.VISIBLE);
                holder.myContentText.setText(reply.getContent());
            } else {
                holder.myContentText.setVisibility(View.GONE);
            }
        } else {
            holder.myContentText.setVisibility(View.GONE);
        }

        // Tapping anywhere on the row opens the topic, as tapping an image does.
        contentView.setOnClickListener(new ItemClickListener(this, item));
    }

    /**
     * Does nothing unless the user is logged in. With both topic and reply present, it checks the
     * topic's type flags and either shows a toast or opens the reply dialog with a hint naming the
     * reply's floor, e.g. oid 5 gives "回复5楼".
     */
    public void replyTopic(Context ctx, ForumTopicModel topic,
                           ReplyToMeModel reply, String fid, String reply_id) {

        if (UserSession.isLoggedIn(getContext())) {
            if (topic != null && reply != null) {
                // type flags: 0x20 locked, 0x4 deleted
                int type = TextUtil.parseTypeFlags(topic.getType());
                // Locked is tested before deleted, so flags 0x24 show only the locked message.
                if ((type & 0x20) == 32) {
                    ToastUtil.showShortToast(ctx, "该话题已被锁定");
                } else if ((type & 0x4) == 4) {
                    ToastUtil.showShortToast(ctx, "该话题已被删除");
                } else {
                    SendTopicDialogActivity.start(ctx, topic.getTid(), fid, reply_id,
                            "回复" + reply.getOid() + "楼");
                }
            } else {
                // A missing topic or reply is reported as a deleted topic.
                ToastUtil.showShortToast(ctx, "该话题已被删除");
            }
        }
    }
    
    /**
     * Every media view gets the same gridWidth, whichever side of the row it is on.
     */
    public void showMedia(Media media, MediaView mediaView) {
        VoicePlayManager.getInstance(getContext()).bind(gridWidth, media, mediaView);
    }

    /**
     * Each image tap opens the topic; which image was tapped makes no difference.
     */
    private void showImages(List<ImageModel> images, DorroTorMsgModel item, final ViewHolder holder) {

        holder.imageGrid.setImages(images, gridWidth, new ImageClickListener(this, item));
    }

    @ItemLayout(value = R.layout.row_reply_me_item)
    public static class ViewHolder {

        @ViewId(value = R.id.uimg)
        public PersonHeadImageView avatarView;

        @ViewId(value = R.id.user_info)
        public TopicUserView userInfoView;

        @ViewId(value = R.id.reply_other)
        public TextView otherReplyText;

        @ViewId(value = R.id.my_content)
        public TextView myContentText;

        @ViewId(value = R.id.show_img)
        public ShowGridImgView imageGrid;

        @ViewId(value = R.id.left_tv)
        private TextView forumNameText;

        @ViewId(value = R.id.right_one_tv)
        private TextView replyButton;

        @ViewId(value = R.id.left_one_tv)
        public TextView timeText;
        
        @ViewId(value = R.id.my_voice_view)
        public MediaView myVoiceView;
        
        @ViewId(value = R.id.other_voice_view)
        public MediaView otherVoiceView;
    }

    /**
     * A missing topic, or one whose type has flag 0x4, shows a deleted toast. A topic with a
     * non-empty auth_id does nothing. Otherwise the topic screen opens, passing the floor and
     * reply id when a post exists.
     */
    void openTopic(DorroTorMsgModel item) {
        // Here the type is read with Integer.parseInt, so it must be a decimal integer string,
        // unlike replyTopic, which goes through TextUtil.
        if (item.getTopic() == null || (Integer.parseInt(item.getTopic().getType()) & 0x4) == 4) {

            ToastUtil.showShortToast(activity, "该话题已被删除");

        } else {
            if (TextUtils.isEmpty(item.getTopic().getAuth_id())) {

                Intent intent = new Intent(activity, ForumSingleActivity.class);
                intent.putExtra("tag_tiezi_id", item.getTid());

                if (item.getPost() != null) {
                    intent.putExtra("TAG_LC_ID", item.getPost().getOid());
                    intent.putExtra("tag_reply_id", item.getPost().getPid());
                }

                activity.startActivity(intent);
            }
        }
    }
}

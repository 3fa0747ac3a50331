/*
 * Binds forum replies into list rows in one of two modes: message-reply mode (display type 111) or
 * topic-thread mode. Each row combines the reply with two caller-filled lookups, authors by uid
 * and quoted replies by post id, plus the current topic and its owner uid. Together these decide
 * the row tags, the quoted text, which action buttons appear and how the like or accept button
 * reads. Images go to a nested ReplyImageAdapter and voice clips to a VoicePlayManager. Clicks are
 * forwarded through small listener classes to a ReplyActionCallback.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import adapter.HolderListAdapter;
import annotation.ItemLayout;
import annotation.ViewId;
import app.store.PostValidator;
import app.store.TopicPermissions;
import app.ui.DensityUtil;
import app.ui.TimeFormatUtils;
import app.util.TextUtil;
import app.util.VoicePlayManager;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.Media;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.MediaView;
import cn.branonex.chelunwelfare.view.chelun.PersonHeadImageView;
import cn.branonex.chelunwelfare.view.chelun.TopicUserView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyToMeAdapter extends HolderListAdapter<ReplyToMeModel, ReplyToMeAdapter.ReplyViewHolder> {

    /**
     * For hook callback
     */
    public static class ReplyActionCallback {

        /**
         * Every hook has an empty body, so callers override only what they need. onBindItem runs
         * last in every bindView, after all the built-in binding.
         */
        public void onBindItem(ReplyToMeModel model, ReplyViewHolder holder) {}
        public void onReplyClick(View view, ReplyToMeModel model) {}
        public void onManagerClick(View view, ReplyToMeModel model, UserInfo userInfo) {}
        public void onDeleteClick(View view, ReplyToMeModel model, UserInfo userInfo) {}
        public void onAdmireClick(View view, ReplyToMeModel model) {}
        public void onImageItemClick(int position, ReplyViewHolder holder, ReplyToMeModel model) {}

    }

    /**
     * Reply Callback
     */
    public ReplyActionCallback listener;

    /**
     * the first hot data count
     */
    private int hotCount;

    /**
     * the display type
     */
    private static final int TYPE_MESSAGE_REPLY = 111;
    /**
     * Compared only against TYPE_MESSAGE_REPLY (111). Any other value, including the default 0,
     * uses the thread layout.
     */
    private int displayType;

    /**
     * Supplies resources, dp conversion and the signed-in user id during binding. It is null after
     * release().
     */
    private Activity activity;

    /**
     * the media attr
     */
    public VoicePlayManager mediaPlayer;
    /**
     * Width handed to the media player for every voice view this adapter binds.
     */
    public int contentWidth;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * the current topic
     */
    private ForumTopicModel topic;

    /**
     * the topic source
     */
    private String sourceTag;

    /**
     * The topic's first poster uid
     */
    private String ownerUid;

    /**
     * holds the replied content body
     */
    private Map<String, ReplyToMeModel> replyMap;

    /**
     * user info items
     */
    private Map<String, UserInfo> userMap;

    /**
     * view shown only while the adapter has items
     */
    private View emptyView;

    /**
     * constructor
     * @param activity context
     */
    public ReplyToMeAdapter(Activity activity) {
        // Delegates to the holder-class constructor, then sets up everything bindView reads. The
        // two-argument constructor alone leaves the maps, topic, media player and activity null,
        // which is why clear() and release() check the maps for null.
        this(activity, ReplyViewHolder.class);
        this.activity = activity;
        screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080px screen at density 3 gives 1080 - 195 = 885px.
        contentWidth = screenWidth - DensityUtil.dip2px(this.activity, 65);
        userMap = new HashMap<>();
        replyMap = new HashMap<>();
        mediaPlayer = VoicePlayManager.getInstance(this.activity);
        // An empty topic lets bindView read topic fields before setTopic or updateTopic supplies a
        // real one. Both of those methods ignore null.
        topic = new ForumTopicModel();
    }

    /**
     * subclass constructor
     * @param context context
     * @param viewHolder view holder type
     */
    public ReplyToMeAdapter(Context context, Class<ReplyViewHolder> viewHolder) {
        super(context, viewHolder);
    }

    /**
     * the holder
     */
    @ItemLayout(value = R.layout.row_forum_single_item)
    public static class ReplyViewHolder {

        @ViewId(value=R.id.top_tag_img) public TextView hotTagView;
        @ViewId(value=R.id.top_line) public View topLine;
        @ViewId(value=R.id.uimg) public PersonHeadImageView avatarView;
        @ViewId(value=R.id.user_info) public TopicUserView userInfoView;
        @ViewId(value=R.id.reply_other_layout) public View replyOtherLayout;
        @ViewId(value=R.id.reply_other) public TextView replyOtherText;
        @ViewId(value=R.id.my_content) public TextView contentText;
        /**
         * Nested list whose ReplyImageAdapter is created on its first bind and reused on later
         * binds.
         */
        @ViewId(value=R.id.zan_img_list) public ListView imageList;
        @ViewId(value=R.id.right_tv) public TextView replyButton;
        @ViewId(value=R.id.left_one_tv) public TextView timeText;
        @ViewId(value=R.id.left_tv) public TextView cityText;
        @ViewId(value=R.id.right_zero_tv) public TextView manageText;
        @ViewId(value=R.id.right_one_tv) public TextView admireText;

        @ViewId(value=R.id.my_voice_view) public MediaView myVoiceView;
        /**
         * Shows the voice clip of the quoted reply, while myVoiceView shows this reply's own clip.
         */
        @ViewId(value=R.id.other_voice_view) public MediaView otherVoiceView;

        /**
         * 最佳答案
         */
        @ViewId(value=R.id.best_answer_iv) public View bestAnswerIcon;

    }

    /**
     * Bind view
     * @param position item position
     * @param view content view
     * @param parent the parent view
     * @param model current item model
     * @param holder view holder
     */
    @Override
    public void bindView(int position, View view, ViewGroup parent, ReplyToMeModel model, ReplyViewHolder holder) {
        if (holder.otherVoiceView != null) {
            // The id is the row position, so a recycled view gets a new id each time it is
            // rebound.
            holder.otherVoiceView.setViewId(String.valueOf(position));
        }
        // In message mode, row 0 gets the red hot tag when hotCount > 0, and row hotCount gets the
        // blue latest tag. With hotCount 3, rows 0 and 3 are tagged and the rest are hidden. With
        // hotCount 0, row 0 gets the latest tag.
        if (displayType == TYPE_MESSAGE_REPLY) {
            // 如果是最新的记录或者是热门留言
            if (hotCount > 0 && position == 0) {
                holder.hotTagView.setVisibility(View.VISIBLE);
                holder.hotTagView.setBackgroundColor(0xffff4d4d);
                holder.hotTagView.setText("热门留言");
            } else if (position == hotCount) {
                holder.hotTagView.setVisibility(View.VISIBLE);
                holder.hotTagView.setBackgroundColor(0xff5ac3f4);
                holder.hotTagView.setText("最新留言");
            } else {
                holder.hotTagView.setVisibility(View.GONE);
            }
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.hotTagView.setVisibility(View.GONE);
            // In thread mode only the first row shows the top divider.
            if (position == 0) {
                holder.topLine.setVisibility(View.VISIBLE);
            } else {
                holder.topLine.setVisibility(View.GONE);
            }
        }
        // Null when the author was not put into the map. The avatar is then not loaded, but the
        // click listener, user info view and manage listeners still receive null.
        final UserInfo userData = userMap.get(model.getUid());
        if (userData != null) {
            boolean isShowAlphaV = userData.getAuth() == 1;
            holder.avatarView.loadImage(userData.getAvatar(), isShowAlphaV);
        }

        holder.avatarView.setOnClickListener(new ReplyToMeAvatarClickListener(this, userData));

        holder.userInfoView.bindReply(model, userData, ownerUid, displayType);

        if (model.getImg() == null || model.getImg().size() == 0) {
            holder.imageList.setVisibility(View.GONE);
        } else {
            holder.imageList.setVisibility(View.VISIBLE);
            // bindImages re-checks the list and sets visibility itself. The branch here only
            // guards against null or empty lists.
            bindImages(model.getImg(), sourceTag, holder.imageList, activity);
        }

        // The listener is set even when the list is hidden. It captures the holder so it can read
        // the nested adapter's current items.
        holder.imageList.setOnItemClickListener(new ReplyImageItemClickListener(this, holder, model));

        if (TextUtils.isEmpty(model.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(model.getContent().trim());
        }

        // 回复别人
        ReplyToMeModel replyModel = this.getReply(model.getQuote_pid());
        if (replyModel == null) {
            holder.replyOtherLayout.setVisibility(View.GONE);
        } else {
            holder.replyOtherLayout.setVisibility(View.VISIBLE);

            holder.replyOtherText.setVisibility(View.VISIBLE);
            UserInfo replyOtherUserInfo = this.getUserInfo(model.getQuote_uid());
            // An unknown quoted author leaves the name empty instead of failing.
            String replyOtherName = replyOtherUserInfo != null ? replyOtherUserInfo.getBeizName() : "";
            StringBuffer sb = new StringBuffer();
            // Thread mode adds the floor number, so oid "5" with name "Tom" becomes "回复5楼Tom: ".
            // Message mode gives "回复Tom: ".
            if (displayType == TYPE_MESSAGE_REPLY) {
                sb.append("回复" + replyOtherName + ": ");
            } else {
                sb.append("回复" + replyModel.getOid() + "楼" + replyOtherName + ": ");
            }

            // Text is preferred, then the "[图片]" image placeholder. A voice-only quote adds
            // nothing, because its clip appears in otherVoiceView below.
            if (!TextUtils.isEmpty(replyModel.getContent())) {
                sb.append(replyModel.getContent());
            } else if (replyModel.getImg() != null && replyModel.getImg().size() != 0){
                sb.append("[图片]");
            } else if (replyModel.getMedia() != null) {
                sb.append("");
            }
            holder.replyOtherText.setText(sb.toString());
            this.bindMedia(replyModel.getMedia(), holder.otherVoiceView);
        }

        this.bindMedia(model.getMedia(), holder.myVoiceView);

        // 回复按钮
        holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_generic_reply_btnblue_icon, 0, 0, 0);
        holder.replyButton.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 2));

        // 操作栏数据
        holder.timeText.setVisibility(View.VISIBLE);
        // ctime is parsed as a long and shown as a relative time.
        holder.timeText.setText(TimeFormatUtils.formatRelativeTime((TextUtil.parseLong(model.getCtime()))));
        holder.cityText.setText(model.getCity_name() == null ? "" : model.getCity_name());

        holder.cityText.setSingleLine();
        holder.cityText.setEllipsize(TextUtils.TruncateAt.END);
        // Long city names are cut to one line of at most 7 ems, with a trailing ellipsis.
        holder.cityText.setMaxEms(7);

        // 用户自身权限
        String topicType = topic.getType();
        // && binds tighter than ||, so both buttons hide for type "1" replies, or for voice topics
        // outside message mode.
        if ("1".equals(model.getType()) || displayType != TYPE_MESSAGE_REPLY && PostValidator.isVoiceTopic(topic.getType())) {
            holder.replyButton.setVisibility(View.GONE);
            holder.manageText.setVisibility(View.GONE);
        } else {
            // In message mode a reply written by the signed-in user offers no reply button.
            if (displayType == TYPE_MESSAGE_REPLY && model.getUid() != null && model.getUid().equals(UserSession.getUserId2(activity))) {
                holder.replyButton.setVisibility(View.GONE);
            } else {
                holder.replyButton.setVisibility(View.VISIBLE);
            }

            // Manage wins over delete. It appears for admins in message mode, or when
            // TopicPermissions allows managing or moderating the topic.
            if ((displayType == TYPE_MESSAGE_REPLY && TopicPermissions.isAdmin(activity))
                    || (TopicPermissions.canManage(activity, topic.getIs_manager())) || TopicPermissions.canModerate(topic.getIs_son_manager(), topic.getSon_manager_power())) {
                holder.manageText.setVisibility(View.VISIBLE);
                holder.manageText.setText("管理");
                holder.manageText.setTextColor(activity.getResources().getColor(R.color.forum_dan_blue));
                holder.manageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_single_manager_reply, 0, 0, 0);
                holder.manageText.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 2));
                holder.manageText.setOnClickListener(new ManagerClickListener(this, model, userData));
            } else if ((displayType == TYPE_MESSAGE_REPLY && !TextUtils.isEmpty(ownerUid) && ownerUid.equals(UserSession.getUserId2(activity)))
                    || (model.getUid() != null && model.getUid().equals(UserSession.getUserId2(activity)))) {
                holder.manageText.setVisibility(View.VISIBLE);
                holder.manageText.setText("删除");
                holder.manageText.setTextColor(activity.getResources().getColor(R.color.forum_dan_blue));
                holder.manageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_single_delete_reply, 0, 0, 0);
                holder.manageText.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 2));
                holder.manageText.setOnClickListener(new DeleteClickListener(this, model, userData));
            } else {
                holder.manageText.setVisibility(View.GONE);
            }
        }

        // 功能不可用
        if (displayType == TYPE_MESSAGE_REPLY || "3".equals(topic.getClassify()) || "1".equals(topic.getClassify())) {
            holder.replyButton.setText("回复");
            holder.admireText.setVisibility(View.GONE);
            holder.bestAnswerIcon.setVisibility(View.GONE);
        } else {

            holder.admireText.setVisibility(View.VISIBLE);
            holder.replyButton.setText("回答");

            int p = DensityUtil.dip2px(activity, 1);
            holder.admireText.setCompoundDrawablePadding(3 * p);
            holder.admireText.setTextColor(activity.getResources().getColor(R.color.forum_dan_blue));
            if (model.getAdmired() == 1) {
                // 已点赞
                holder.admireText.setText(model.getAdmires());
                holder.admireText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_good_blue, 0, 0, 0);
            } else {
                // 未点赞
                holder.admireText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_no_good_blue, 0, 0, 0);
            }
            // 可采纳答案的帖子
            int typeNumber = topicType == null ? 0 : TextUtil.parseInt(topicType);
            if ((typeNumber & 0x100) > 0) {
                // The topic owner sees an accept action on other users' replies while no answer is
                // accepted yet. Admires "4" reads "4 采纳", and "0" reads just "采纳".
                if (topic.getGood_answer() == 0 && ownerUid != null && ownerUid.equals(UserSession.getUserId2(activity)) && !ownerUid.equals(model.getUid())) {
                    int admireValue = TextUtil.parseInt(model.getAdmires());
                    StringBuilder answerBuilder = new StringBuilder();
                    answerBuilder.append(admireValue == 0 ? "" : admireValue + " ");
                    answerBuilder.append("采纳");
                    holder.admireText.setText(answerBuilder.toString());
                } else if ("0".equals(model.getAdmires())) {
                    holder.admireText.setText("有用");
                } else {
                    holder.admireText.setText(model.getAdmires());
                }
            } else if ("0".equals(model.getAdmires())) {
                holder.admireText.setText("有用");
            } else {
                holder.admireText.setText(model.getAdmires());
            }
            // A new listener is attached on every bind, so it always holds the model for the row
            // being bound.
            holder.admireText.setOnClickListener(new ReplyAdmireClickListener(this, model));
            // The best-answer icon needs both the answer bit on the topic and good_answer == 1 on
            // the reply.
            if ((typeNumber & 0x100) > 0 && model.getGood_answer() == 1) {
                holder.bestAnswerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.bestAnswerIcon.setVisibility(View.GONE);
            }
        }

        // Runs last so the callback can override anything bound above.
        if (listener != null) {
            listener.onBindItem(model, holder);
        }
    }

    /**
     * 绑定媒体内容
     *
     * @param media
     * @param mediaView
     */
    public void bindMedia(Media media, MediaView mediaView) {
        // Every voice view is bound with the same contentWidth computed in the constructor.
        mediaPlayer.bind(contentWidth, media, mediaView);
    }

    /**
     * 点赞图片
     *
     * @param list
     * @param context
     */
    public void bindImages(List<ImageModel> list, String sourceTag, ListView imageList, Context context) {
        // A reused nested adapter keeps the source tag it was created with. Only its items are
        // swapped.
        if (list != null && list.size() != 0) {
            imageList.setVisibility(View.VISIBLE);
            if (imageList.getAdapter() != null) {
                // The cast assumes the list's adapter was installed by this method.
                ReplyImageAdapter adapter = (ReplyImageAdapter) imageList.getAdapter();
                adapter.getItems().clear();
                adapter.addItems(list);
            } else {
                ReplyImageAdapter imageAdapter = new ReplyImageAdapter(context, sourceTag);
                imageList.setAdapter(imageAdapter);
                imageAdapter.addItems(list);
            }
        } else {
            imageList.setVisibility(View.GONE);
        }
    }

    /**
     * Notify data set changed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after super.notifyDataSetChanged(). It does nothing until setEmptyView has been
        // called. The view is hidden for an empty list and shown otherwise.
        if (emptyView != null) {
            if (isEmpty()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Get the user info for uid from the map returned by {@link #getUserMap()}.
     * If it is not there, the result is null.
     * @param uid the user id
     * @return user info
     */
    public UserInfo getUserInfo(String uid) {
        // Returns null for an unknown uid, including null, because HashMap accepts null keys.
        return userMap.get(uid);
    }

    /**
     * Returns the live map. No other method of this adapter adds users, so callers fill it through
     * this reference, and clear() or release() empty it.
     */
    public Map<String, UserInfo> getUserMap() {
        return userMap;
    }

    /**
     * 添加被回复的内容
     *
     * @param items
     */
    public void putUsers(Map<String, ReplyToMeModel> items) {
        // Despite the parameter type, this merges quoted replies into replyMap. Null or empty
        // input is ignored, and existing keys are overwritten.
        if (items != null && items.size() != 0) {
            replyMap.putAll(items);
        }
    }

    public void putReply(String uid, ReplyToMeModel model) {
        // A null model is ignored. The key must match the quote_pid that bindView looks up.
        if (model != null) {
            replyMap.put(uid, model);
        }
    }

    public ReplyToMeModel getReply(String uid) {
        // A null id short-circuits, so an entry stored under a null key is never returned.
        if (uid == null) return null;
        return replyMap.get(uid);
    }

    /**
     * Set the display type
     * @param displayType the display type
     */
    public void setDisplayType(int displayType) {
        // Does not notify; the new mode applies from the next bind.
        this.displayType = displayType;
    }

    /**
     * Clear model.
     */
    @Override
    public void clear() {
        // Items and both lookup maps are cleared before the notify, so the empty view updates
        // against the emptied list.
        getItems().clear();
        if (userMap != null) {
            userMap.clear();
        }
        if (replyMap != null) {
            replyMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Adapter is empty
     * @return true if adapter is empty, otherwise false
     */
    @Override
    public boolean isEmpty() {
        // Null-safe, and also used by notifyDataSetChanged to toggle the empty view.
        return getItems() == null || getItems().size() == 0;
    }

    /**
     * Sets emptyView
     * @param emptyView the content view
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Set the topic
     * @param model the topic
     */
    public void setTopic(ForumTopicModel model) {
        // Null is ignored, keeping the previous topic.
        if (model != null) {
            topic = model;
        }
    }

    /**
     * The source tag and owner uid are replaced even when null. The notify rebinds all visible
     * rows so tags and buttons reflect the new owner and topic.
     */
    public void updateTopic(String sourceTag, String ownerUid, ForumTopicModel model) {
        this.sourceTag = sourceTag;
        this.ownerUid = ownerUid;
        if (model != null) {
            topic = model;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets listener
     * @param listener the callback
     */
    public void setActionListener(ReplyActionCallback listener) {
        // Stored in the public field that the click listener classes read at click time.
        this.listener = listener;
    }

    /**
     * Release references and clear all items
     */
    public void release() {
        // Drops the callback, views and context, then empties the maps and items without
        // notifying. bindView reads activity and topic, which are null after this call.
        listener = null;
        emptyView = null;
        activity = null;
        topic = null;
        if (userMap != null) {
            userMap.clear();
        }
        if (replyMap != null) {
            replyMap.clear();
        }
        getItems().clear();
    }

}

/*
 * Binds forum topic rows for a list: bindView picks one of four binders from viewMode (6 answer
 * rows, 8 user-action rows, 7 followed-post rows, anything else plain or information topics), and
 * each binder fills the same ForumMainViewHolder views. Topics carry only a uid, so author data is
 * looked up in userInfoMap, which callers fill through putUserInfo or putAllUserInfo; answer rows
 * look up their best answer in replyToMeMap by reply id. The shared flags noImageMode and
 * sortByCreateTime decide between an image grid and a picture tag on the title, and between
 * creation time and last-reply time. openTopic starts ForumSingleActivity, and the admire and
 * follow methods send ForumApi requests. Every binder ends by calling the optional OnBindListener.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.HolderListAdapter;
import annotation.ItemLayout;
import annotation.ViewId;
import api.ForumApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.store.PostValidator;
import app.store.SettingsPrefs;
import app.ui.DensityUtil;
import app.ui.TextLengthUtils;
import app.ui.TimeFormatUtils;
import app.util.ImageOptions;
import app.util.TextUtil;
import app.util.ToastUtil;
import app.util.VoicePlayManager;

import cn.branonex.dalribex.widget.LoadingView;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.Information;
import cn.branonex.chelunwelfare.model.chelun.InformationNum;
import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import cn.branonex.chelunwelfare.view.chelun.ForumTextView;
import cn.branonex.chelunwelfare.view.chelun.MediaView;
import cn.branonex.chelunwelfare.view.chelun.NoItemClickGridView;
import cn.branonex.chelunwelfare.view.chelun.PersonHeadImageView;
import cn.branonex.chelunwelfare.view.chelun.ShowGridImgView;
import cn.branonex.chelunwelfare.view.chelun.TopicUserView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 论坛列表adapter
 */
public class ForumTopicAdapter extends HolderListAdapter<ForumTopicModel, ForumTopicAdapter.ForumMainViewHolder> {

    /**
     * Sent as the tag_forum_id extra whenever openTopic starts ForumSingleActivity; it stays null
     * until setForumId is called.
     */
    private String forumId;
    /**
     * When true, topic rows, followed-post rows and action rows of type 0 or 1 show the relative
     * time of ctime instead of last_post_time. Answer rows always use last_post_time, and action
     * rows of other types always use ctime.
     */
    private boolean sortByCreateTime;
    /**
     * 图片加载选项
     */
    private DisplayImageOptions avatarOptions;
    /**
     * 图片加载选项
     */
    private DisplayImageOptions imageOptions;

    /**
     * Author data keyed by the topic uid. A lookup may return null, so each binder loads the
     * avatar only for a non-null entry but still builds the click listener with whatever it got.
     */
    private Map<String, UserInfo> userInfoMap;
    /**
     * Official-account data keyed by Information.getInfo_uid(). Read only through
     * getInformationNum, which returns null while this map is null.
     */
    private Map<String, InformationNum> informationNumMap;
    /**
     * Best-answer replies keyed by ForumTopicModel.getGood_answer_pid(). Read only through
     * getReplyToMe, which returns null while the map is null, and emptied by clear() when present.
     */
    private Map<String, ReplyToMeModel> replyToMeMap;

    /**
     * 理解为上下文对象
     */
    Context context;
    /**
     * Optional hook that each binder calls as its last step, so it can override any view state the
     * binder has set.
     */
    private OnBindListener bindListener;
    /**
     * 论坛主页面的模式
     */
    private int viewMode;

    private View emptyView;

    /**
     * Holds SettingsPrefs.hasImage(context), read in the constructor and again at every
     * notifyDataSetChanged. When true, image grids are hidden and the title gets a picture tag if
     * the post reports more than zero images.
     */
    private boolean noImageMode;

    /**
     * Width in pixels handed to image grids and media views: screen width minus 65dp. For example,
     * if 65dp converts to 195px on a 1080px-wide screen, this is 885. Best-answer content uses
     * 20dp less.
     */
    public int imageWidth;

    private int screenWidth;

    /**
     * Shared VoicePlayManager that each binder uses to bind the item's media into a MediaView at
     * imageWidth.
     */
    public VoicePlayManager mediaLoader;

    LoadingView widgetHelper;

    private Handler handler = new Handler();

    GestureDetector.SimpleOnGestureListener gestureListener = new TopicGestureListener(this);

    public ForumTopicAdapter(Context context) {
        // The one-argument constructor is the one that sets context, userInfoMap, mediaLoader and
        // the width fields, all of which the bind methods use. The holder-class constructor alone
        // leaves them unset.
        this(context, ForumMainViewHolder.class);

        this.context = context;

        avatarOptions = ImageOptions.getColorOptions();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        // Screen width is read once, so imageWidth does not follow later changes to the display
        // width.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        imageWidth = screenWidth - DensityUtil.dipToPx(context, 65f);
        noImageMode = SettingsPrefs.hasImage(context);

        userInfoMap = new HashMap<String, UserInfo>();

        mediaLoader = VoicePlayManager.getInstance(context);

        widgetHelper = new LoadingView(context);
    }

    /**
     * 利用注解来创建
     */
    public ForumTopicAdapter(Context context, Class<ForumMainViewHolder> holderType) {
        super(context, holderType);
    }

    /**
     * Runs for each visible row. It sets the divider lines and the media view id, which every mode
     * shares, and then hands the row to the binder for the current viewMode.
     */
    @Override
    public void bindView(int position, View view, ViewGroup parent, ForumTopicModel item, ForumMainViewHolder holder) {
        if (holder.mediaView != null) {
            // Tags the media view with the row position as a string, for example "3" for the
            // fourth row. This is skipped when the holder has no media view.
            holder.mediaView.setViewId(String.valueOf(position));
        }
        // The first row hides its top divider. Every other row shows it again, because a holder's
        // views can be rebound to a different row.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        // Only the last row, with position getCount() - 1, shows the bottom divider. For 5 items,
        // that is position 4.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // A viewMode of 6, 8 or 7 selects the answer, action or follow layout. Any other value,
        // including the default 0 and 10, goes to bindTopicItem.
        if (viewMode == 6) {
            bindAnswerItem(item, holder);
        } else if (viewMode == 8) {
            bindActionItem(item, holder, position);
        } else if (viewMode == 7) {
            bindFollowItem(item, holder);
        } else {
            bindTopicItem(item, holder);
        }
    }

    /**
     * Binds a user-activity row whose look depends on getAction_type(). Types 0 and 1 are posts,
     * with a forum tag, reply count, praise button and post times. Types 2 to 7 become a fixed
     * sentence around the formatted name. Any other type hides the row body.
     */
    private void bindActionItem(final ForumTopicModel item, ForumMainViewHolder holder, int position) {
        UserInfo userInfo = userInfoMap.get(item.getUid());
        if (userInfo != null) {
            holder.avatarView.loadImage(userInfo.getAvatar(), userInfo.getAuth() == 1);
        }
        holder.avatarView.setOnClickListener(new AuthorAvatarClickListener(this, userInfo));

        // For post types 0 and 1, the user line carries a tag: getRefferr() when it is non-empty,
        // otherwise the forum name. Other types show the plain user.
        if (item.getAction_type() == 0 || item.getAction_type() == 1) {
            holder.userInfoView.bindWithTag(userInfo, TextUtils.isEmpty(item.getRefferr()) ? item.getForum_name() : item.getRefferr());
        } else {
            holder.userInfoView.bindUser(userInfo);
        }

        // Action rows never show leftOneText or the floor badge, so both are hidden for every
        // type.
        holder.leftOneText.setVisibility(View.GONE);
        holder.userInfoView.floorLayout.setVisibility(View.GONE);

        // Only post types show the reply counter, with getPosts() placed next to the blue reply
        // icon. The raw string is used as it is, without converting it to a number.
        if (item.getAction_type() == 0 || item.getAction_type() == 1) {
            holder.rightText.setVisibility(View.VISIBLE);
            holder.rightText.setText(item.getPosts());
            holder.rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_generic_reply_btnblue_icon, 0, 0,
                    0);
            holder.rightText.setCompoundDrawablePadding(DensityUtil.dipToPx(context, 5));
        } else {
            holder.rightText.setVisibility(View.GONE);
        }

        // Type 1 reuses the topic title and content binding with flag 0. Every other type hides
        // the title and writes its own sentence into contentView.
        if (item.getAction_type() == 1) {
            holder.rowView.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            bindTitleAndContent(item, holder, 0);
        } else {
            if (position == 0) {
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            holder.rowView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.GONE);
            // The name is passed through TextUtil.formatName before it is placed inside the 《》
            // brackets of each sentence.
            String forum_name = TextUtil.formatName(item.getName());

            // Each type from 2 to 7 maps to one fixed sentence. Types 2 to 5 name a 车轮会 and types
            // 6 and 7 name a 群组. For example, type 4 with the name X gives 加入了《X》车轮会.
            if (item.getAction_type() == 2) {
                holder.contentView.setText("正在创建《" + forum_name + "》车轮会，要去支持一下吗？");
                holder.contentView.setVisibility(View.VISIBLE);
            } else if (item.getAction_type() == 3) {
                holder.contentView.setText("为创建中的《" + forum_name + "》车轮会加油支持了");
                holder.contentView.setVisibility(View.VISIBLE);
            } else if (item.getAction_type() == 4) {
                holder.contentView.setText("加入了《" + forum_name + "》车轮会");
                holder.contentView.setVisibility(View.VISIBLE);
            } else if (item.getAction_type() == 5) {
                holder.contentView.setText("成功创建《" + forum_name + "》车轮会，要一起加入吗？");
                holder.contentView.setVisibility(View.VISIBLE);
            } else if (item.getAction_type() == 6) {
                holder.contentView.setText("成功创建《" + forum_name + "》群组，要一起加入吗？");
                holder.contentView.setVisibility(View.VISIBLE);
            } else if (item.getAction_type() == 7) {
                holder.contentView.setText("加入了《" + forum_name + "》群组");
                holder.contentView.setVisibility(View.VISIBLE);
            } else {
                // Unknown action types hide the content, the whole row body and the top divider,
                // so the row shows almost nothing.
                holder.contentView.setVisibility(View.GONE);

                holder.rowView.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.GONE);
            }

            // Clears any title or flag decoration that a previous post-type binding may have left
            // on contentView.
            holder.contentView.setFlags(null, 0);
        }

        // Types 4 and 2 show one picture with the launcher icon as the fallback, and types 7 and 6
        // show the logo with the group icon as the fallback. All other types show the item's image
        // list in a grid.
        if (!noImageMode) {
            if (item.getAction_type() == 4 || item.getAction_type() == 2) {
                holder.imageGridView.setSingleImage(item.getPicture(), R.drawable.ic_launcher);
            } else if (item.getAction_type() == 7 || item.getAction_type() == 6) {
                holder.imageGridView.setSingleImage(item.getLogo(), R.drawable.group_default_icon);
            } else {
                holder.imageGridView.setImages(item.getImg(), imageWidth, new TopicItemActionBinder(this, item, holder));
            }
        } else {
            // getImgs() is a count held as a string. Through TextUtil.toInt, a value such as "3"
            // adds the picture tag and "0" does not.
            if (TextUtil.toInt(item.getImgs()) > 0) {
                holder.titleView.setPictureTag();
            }
            holder.imageGridView.setVisibility(View.GONE);
        }

        holder.rightText.setOnClickListener(new TopicClickListener(this, item));
        holder.rightText.setOnLongClickListener(new TopicLockedReplyLongClickListener(this, item));

        // Media is bound for every action type, including types 2 to 7.
        mediaLoader.bind(imageWidth, item.getMedia(), holder.mediaView);

        // The praise counter shows for post types unless the item is an activity. Its icon
        // reflects getIs_admire() == 1, and its count comes from getAdmires() parsed as an int.
        if (item.getAction_type() == 0 || item.getAction_type() == 1) {
            if (item.isActivityType()) {
                holder.rightOneText.setVisibility(View.GONE);
            } else {
                holder.rightOneText.setVisibility(View.VISIBLE);
            }
            // Converts 1dp to pixels and then triples it, which gives a 3dp gap between the thumb
            // icon and its count.
            int drawablePadding = 1;
            drawablePadding = DensityUtil.dipToPx(context, drawablePadding);
            holder.rightOneText.setCompoundDrawablePadding(3 * drawablePadding);
            holder.rightOneText.setTextColor(context.getResources().getColor(R.color.forum_dan_blue));
            int is_admire = TextUtil.toInt(item.getAdmires());
            holder.rightOneText.setText("" + is_admire);
            if (item.getIs_admire() == 1) {
                holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_good, 0, 0, 0);
            } else {
                holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_no_good, 0, 0, 0);
            }
            holder.rightOneText.setTextColor(0xff13cf6a);
            holder.rightOneText.setOnClickListener(new PraiseClickListener(this, holder, item));
        } else {
            holder.rightOneText.setVisibility(View.GONE);
        }

        // Non-post action types always use ctime. Post types follow sortByCreateTime.
        if (item.getAction_type() == 0 || item.getAction_type() == 1) {
            if (sortByCreateTime) {
                long create_time = TextUtil.toLong(item.getCtime());
                holder.leftText.setText(TimeFormatUtils.formatRelativeTime(create_time));
            } else {
                long last_time = TextUtil.toLong(item.getLast_post_time());
                holder.leftText.setText(TimeFormatUtils.formatRelativeTime(last_time));
            }
        } else {
            long create_time = TextUtil.toLong(item.getCtime());
            holder.leftText.setText(TimeFormatUtils.formatRelativeTime(create_time));
        }

        // A null city name becomes an empty string, so the previous row's city is not left on a
        // recycled holder.
        holder.leftTwoText.setText(item.getCity_name() == null ? "" : item.getCity_name());
        holder.rowView.setOnClickListener(new ActionRowEmptyClickListener(this));

        // The hook runs after all default binding, so anything it changes wins.
        if (bindListener != null) {
            bindListener.onBind(item, holder);
        }
    }

    /**
     * 绑定主题item
     */
    public void bindTopicItem(final ForumTopicModel item, final ForumMainViewHolder holder) {
        // The author is looked up first because both branches below may use it, and it may be
        // null.
        UserInfo userInfo = userInfoMap.get(item.getUid());
        Information information = item.getInformation();
        // A topic counts as information only when isInforType() is true and an Information object
        // is attached. Otherwise it falls through to the ordinary topic binding.
        if (item.isInforType() && information != null) {
            // When official is 1, the avatar and name come from InformationNum, looked up by
            // info_uid, and the user badges are hidden. If no InformationNum is stored, the avatar
            // and name are not set here.
            if (information.getOfficial() == 1) {
                InformationNum num = getInformationNum(information.getInfo_uid());
                if (num != null) {
                    holder.avatarView.loadImageWithListener(num.getLogo(), userInfo != null && userInfo.getAuth() == 1, ImageOptions.getNoCareOptions());
                    holder.userInfoView.carIcon.setVisibility(View.GONE);
                    holder.userInfoView.levelView.setVisibility(View.GONE);
                    holder.userInfoView.floorLayout.setVisibility(View.GONE);
                    holder.leftOneText.setVisibility(View.GONE);
                    holder.userInfoView.nameView.setText(num.getName());
                }
                holder.avatarView.setOnClickListener(new InformationClickListener(this, information));
            } else {
                // For non-official information, the user line is bound from the author, with the
                // level and car icon visible and the floor badge hidden.
                holder.userInfoView.levelView.setVisibility(View.VISIBLE);
                holder.userInfoView.bindSimple(userInfo);
                holder.userInfoView.floorLayout.setVisibility(View.GONE);
                holder.leftOneText.setVisibility(View.GONE);
                holder.userInfoView.carIcon.setVisibility(View.VISIBLE);
                if (userInfo != null) {
                    holder.avatarView.loadImage(userInfo.getAvatar(), userInfo.getAuth() == 1);
                }
                holder.avatarView.setOnClickListener(new InformationAvatarClickListener(this, userInfo));
            }
            // The title and images come from the attached Information rather than the topic. The
            // image callback receives both the topic and the information.
            bindInformationTitle(item, holder);
            bindInformationImages(information, holder, new InformationTopicCallback(this, item, information));

            // Information rows never show media, so the media view is hidden instead of bound.
            holder.mediaView.setVisibility(View.GONE);

            holder.rowView.setOnClickListener(new TopicItemClickListener(this, item, information));

            holder.leftTwoText.setText(item.getCity_name() == null ? "" : item.getCity_name());
            // The time comes from the information's ctime, whatever sortByCreateTime says.
            holder.leftText.setText(TimeFormatUtils.formatRelativeTime(TextUtil.toLong(information.getCtime())));
        } else {
            // Ordinary topic: the user line shows the role for the current viewMode. In mode 10,
            // the jialing view and car icon are hidden.
            holder.userInfoView.levelView.setVisibility(View.VISIBLE);
            holder.userInfoView.bindWithRole(userInfo, viewMode);
            if (viewMode == 10) {
                holder.userInfoView.jialingView.setVisibility(View.GONE);
                holder.userInfoView.carIcon.setVisibility(View.GONE);
            } else {
                holder.userInfoView.jialingView.setVisibility(View.VISIBLE);
                holder.userInfoView.carIcon.setVisibility(View.VISIBLE);
            }
            // In mode 10, a positive distance in metres is shown in km with two decimals. For
            // example, "2500" becomes 2.5, which prints as "2.50km", and the forum name replaces
            // the city.
            if (viewMode == 10 && TextUtil.toDouble(item.getDistance()) > 0) {
                String distance = new DecimalFormat("####0.00").format(TextUtil.toDouble(item.getDistance()) / 1000);
                holder.userInfoView.floorView.setText(distance + "km");
                holder.userInfoView.floorLayout.setVisibility(View.VISIBLE);
                holder.userInfoView.floorView.setTextColor(0xff999999);
                holder.leftTwoText.setText(item.getForum_name());
            } else {
                holder.userInfoView.floorLayout.setVisibility(View.GONE);
                holder.leftTwoText.setText(item.getCity_name() == null ? "" : item.getCity_name());
            }
            holder.leftOneText.setVisibility(View.GONE);
            if (userInfo != null) {
                holder.avatarView.loadImage(userInfo.getAvatar(), userInfo.getAuth() == 1);
            }
            holder.avatarView.setOnClickListener(new AuthorClickListener(this, userInfo));

            bindTitleAndContent(item, holder, 0);
            // Images are shown in the grid unless noImageMode is true. In that case only the
            // title's picture tag hints that the post has images.
            if (!noImageMode) {
                holder.imageGridView.setImages(item.getImg(), imageWidth, new TopicPostActionBinder(this, item, holder));
            } else {
                if (TextUtil.toInt(item.getImgs()) > 0) {
                    holder.titleView.setPictureTag();
                }
                holder.imageGridView.setVisibility(View.GONE);
            }
            // These views are set back to visible because an information row bound earlier may
            // have hidden them on this holder.
            holder.rightOneText.setVisibility(View.VISIBLE);
            holder.mediaView.setVisibility(View.VISIBLE);
            mediaLoader.bind(imageWidth, item.getMedia(), holder.mediaView);

            if (sortByCreateTime) {
                long create_time = TextUtil.toLong(item.getCtime());
                holder.leftText.setText(TimeFormatUtils.formatRelativeTime(create_time));
            } else {
                long last_time = TextUtil.toLong(item.getLast_post_time());
                holder.leftText.setText(TimeFormatUtils.formatRelativeTime(last_time));
            }


            // The whole row gets a listener built from the item and holder, replacing the
            // information listener set on the other branch.
            holder.rowView.setOnClickListener(new TopicForwardClickListener(this, item, holder));
        }

        // The reply count is parsed to an int once. It is shown as text and handed to the comment
        // listener, so a non-numeric value shows whatever TextUtil.toInt returns for it.
        final int postCount = TextUtil.toInt(item.getPosts());

        holder.rightText.setVisibility(View.VISIBLE);
        holder.rightText.setText(String.valueOf(postCount));
        holder.rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_generic_reply_btnblue_icon, 0, 0,
                0);
        holder.rightText.setCompoundDrawablePadding(DensityUtil.dipToPx(context, 5));
        // Set to clickable explicitly, so the reply counter answers taps on every topic row.
        holder.rightText.setClickable(true);

        holder.rightText.setOnClickListener(new TopicCommentClickListener(this, postCount, item));

        holder.rightText.setOnLongClickListener(new TopicReplyLongClickListener(this, item));

        // Shared praise styling for both topic branches. Here the counter is not hidden for
        // activity topics, unlike in the other binders.
        int drawablePadding = 1;
        drawablePadding = DensityUtil.dipToPx(context, drawablePadding);
        holder.rightOneText.setCompoundDrawablePadding(3 * drawablePadding);
        holder.rightOneText.setTextColor(context.getResources().getColor(R.color.forum_dan_blue));
        int is_admire = TextUtil.toInt(item.getAdmires());
        holder.rightOneText.setText("" + is_admire);
        if (item.getIs_admire() == 1) {
            holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_good, 0, 0, 0);
        } else {
            holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_no_good, 0, 0, 0);
        }
        holder.rightOneText.setTextColor(0xff13cf6a);
        holder.rightOneText.setOnClickListener(new ThumbUpClickListener(this, holder, item));

        if (bindListener != null) {
            bindListener.onBind(item, holder);
        }
    }

    /**
     * Opens a topic only when bit 0x4 of the numeric type is clear and the tid is non-null. For
     * example, type "2" opens and type "6" (6 & 4 = 4) shows the forum_is_delete toast instead.
     */
    final void openTopic(ForumTopicModel item, ForumMainViewHolder holder) {
        if ((TextUtil.toInt(item.getType()) & 0x4) != 0x4 && item.getTid() != null) {
            // In viewMode 0, the tid is recorded in WelfareApplication.selectedKeys and the title
            // is greyed to 0xff878787 straight away. Other modes do not record it.
            if (viewMode == 0) {
                WelfareApplication.selectedKeys.add(item.getTid());
                holder.titleView.setTextColor(0xff878787);
            }

            Intent intent = new Intent(context, ForumSingleActivity.class);
            intent.putExtra("tag_tiezi_id", item.getTid());
            intent.putExtra("tag_forum_id", forumId);
            context.startActivity(intent);
        } else {
            ToastUtil.showShortToast(context, context.getResources().getString(R.string.forum_is_delete));
        }
    }

    /**
     * Binds a question row. When classify is "2", the counter reads as the answer count, for
     * example 3 followed by 个回答, and has no icon. When good_answer is 1, a best-answer block is
     * shown from replyToMeMap.
     */
    private void bindAnswerItem(final ForumTopicModel item, ForumMainViewHolder holder) {
        holder.leftOneText.setVisibility(View.GONE);
        holder.rightText.setVisibility(View.VISIBLE);

        if ("2".equals(item.getClassify())) {
            holder.rightText.setText(item.getPosts() + "个回答");
            holder.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Media-type questions show the floor badge and tagText. Other classify-2 questions
            // hide the floor badge.
            if (PostValidator.isMediaTopic(item.getType())) {
                holder.userInfoView.floorLayout.setVisibility(View.VISIBLE);
                holder.tagText.setVisibility(View.VISIBLE);

                if (item.getGood_answer() > 0) {
                }
            } else {
                holder.userInfoView.floorLayout.setVisibility(View.GONE);
            }
        }

        // Title and content are bound with flag -1, which strips bit 0x100 from the type flags
        // before they are drawn.
        bindTextWithoutFlag(item, holder);

        if (!noImageMode) {
            holder.imageGridView.setImages(item.getImg(), imageWidth, new TopicShareActionBinder(this, item, holder));
        } else {
            if (TextUtil.toInt(item.getImgs()) > 0) {
                holder.titleView.setPictureTag();
            }
            holder.imageGridView.setVisibility(View.GONE);
        }

        holder.rightText.setOnClickListener(new TopicDetailOpenListener(this, item));
        holder.rightText.setOnLongClickListener(new TopicLongPressListener(this, item));

        UserInfo userInfo = userInfoMap.get(item.getUid());
        if (userInfo != null) {
            holder.avatarView.loadImage(userInfo.getAvatar(), userInfo.getAuth() == 1);
        }

        holder.avatarView.setOnClickListener(new AuthorNameClickListener(this, userInfo));
        // The tag is getRefferr() when it is non-empty, otherwise the forum name. The action and
        // follow binders use the same rule.
        holder.userInfoView.bindWithTag(userInfo, TextUtils.isEmpty(item.getRefferr()) ? item.getForum_name() : item.getRefferr());

        mediaLoader.bind(imageWidth, item.getMedia(), holder.mediaView);

        // Activity topics hide the praise counter. All others show it with the count and the thumb
        // state.
        if (item.isActivityType()) {
            holder.rightOneText.setVisibility(View.GONE);
        } else {
            holder.rightOneText.setVisibility(View.VISIBLE);
        }
        int drawablePadding = 1;
        drawablePadding = DensityUtil.dipToPx(context, drawablePadding);
        holder.rightOneText.setCompoundDrawablePadding(3 * drawablePadding);
        holder.rightOneText.setTextColor(context.getResources().getColor(R.color.forum_dan_blue));
        int is_admire = TextUtil.toInt(item.getAdmires());
        holder.rightOneText.setText("" + is_admire);
        if (item.getIs_admire() == 1) {
            holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_good, 0, 0, 0);
        } else {
            holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_no_good, 0, 0, 0);
        }
        holder.rightOneText.setTextColor(0xff13cf6a);
        holder.rightOneText.setOnClickListener(new AnswerPraiseClickListener(this, holder, item));

        // Answer rows always show the last post time, whatever sortByCreateTime says.
        long last_time = TextUtil.toLong(item.getLast_post_time());
        holder.leftText.setText(TimeFormatUtils.formatRelativeTime(last_time));
        holder.leftTwoText.setText(item.getCity_name() == null ? "" : item.getCity_name());
        holder.rowView.setOnClickListener(new TopicStatClickListener(this, item, holder));

        // 绑定最佳回答
        if (item.getGood_answer() == 1) {
            // The best answer is found by good_answer_pid. If no reply is stored under that id,
            // the whole block is hidden even though good_answer is 1.
            ReplyToMeModel replyToMe = getReplyToMe(item.getGood_answer_pid());
            if (replyToMe == null) {
                holder.bestAnswerLayout.setVisibility(View.GONE);
            } else {
                holder.bestAnswerLayout.setVisibility(View.VISIBLE);
                // An empty reply text hides the title line. Otherwise the text gets the best tag
                // and, in noImageMode, a picture tag when the reply reports images.
                if (TextUtils.isEmpty(replyToMe.getContent())) {
                    holder.bestAnswerTitle.setVisibility(View.GONE);
                } else {
                    holder.bestAnswerTitle.setVisibility(View.VISIBLE);
                    holder.bestAnswerTitle.setText(replyToMe.getContent());
                    holder.bestAnswerTitle.setBestTag();
                }
                // The best-answer grid and media are 20dp narrower than imageWidth. With an
                // imageWidth of 885px, and if 20dp is 60px, they get 825px.
                if (!noImageMode) {
                    holder.bestAnswerImageGrid.setImages(replyToMe.getImg(), imageWidth - DensityUtil.dipToPx(getContext(), 10 * 2), new BestAnswerImageCallback(this, item, holder));
                } else {
                    if (TextUtil.toInt(replyToMe.getImgs()) > 0) {
                        holder.bestAnswerTitle.setPictureTag();
                    }
                    holder.bestAnswerImageGrid.setVisibility(View.GONE);
                }
                mediaLoader.bind(imageWidth - DensityUtil.dipToPx(getContext(), 10 * 2), replyToMe.getMedia(), holder.bestAnswerMedia);
            }
        } else {
            holder.bestAnswerLayout.setVisibility(View.GONE);
        }

        if (bindListener != null) {
            bindListener.onBind(item, holder);
        }
    }

    /**
     * Binds a post from a followed user. It is like the answer binder, but adds a follow badge in
     * the floor slot and uses the type flags unchanged.
     */
    private void bindFollowItem(final ForumTopicModel item, final ForumMainViewHolder holder) {
        holder.leftOneText.setVisibility(View.GONE);
        holder.rightText.setVisibility(View.VISIBLE);
        // The raw getPosts() string is shown next to the reply icon without numeric conversion.
        holder.rightText.setText(item.getPosts());
        holder.rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_generic_reply_btnblue_icon, 0, 0,
                0);
        holder.rightText.setCompoundDrawablePadding(DensityUtil.dipToPx(context, 5));

        holder.userInfoView.floorLayout.setVisibility(View.GONE);

        // Flag 0 keeps every type bit, including 0x100.
        bindTitleAndContent(item, holder, 0);

        if (!noImageMode) {
            holder.imageGridView.setImages(item.getImg(), imageWidth, new TopicMenuCallback(this, item, holder));
        } else {
            if (TextUtil.toInt(item.getImgs()) > 0) {
                holder.titleView.setPictureTag();
            }
            holder.imageGridView.setVisibility(View.GONE);
        }

        holder.rightText.setOnClickListener(new TopicPostsClickListener(this, item));
        holder.rightText.setOnLongClickListener(new TopicLongPressReplyListener(this, item));

        // The author may be null, and then the avatar is not loaded and no follow badge is shown.
        UserInfo userInfo = userInfoMap.get(item.getUid());

        if (userInfo != null) {
            holder.avatarView.loadImage(userInfo.getAvatar(), userInfo.getAuth() == 1);
        }
        holder.avatarView.setOnClickListener(new UserAvatarClickListener(this, userInfo));
        holder.userInfoView.bindWithTag(userInfo, TextUtils.isEmpty(item.getRefferr()) ? item.getForum_name() : item.getRefferr());

        // The follow badge shows only for other users. It is hidden when the author's uid equals
        // UserSession.getUserId2, so users cannot follow themselves from a row.
        if (userInfo != null && !userInfo.getUid().equals(UserSession.getUserId2(getContext()))) {
            holder.userInfoView.floorLayout.setVisibility(View.VISIBLE);
            holder.userInfoView.floorView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_forum_city_color));

            holder.userInfoView.floorView.setBackgroundResource(R.drawable.selector_main_essence_care_bg);
            holder.userInfoView.floorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Badge background: following each other gives the mutual icon, following only gives
            // the followed icon, and anything else gives the not-followed icon.
            if (userInfo.getIs_following() == 1 && userInfo.getIs_follower() == 1) {
                holder.userInfoView.floorView.setBackgroundResource(R.drawable.main_has_each_other_care_icon);
            } else if (userInfo.getIs_following() == 1) {
                holder.userInfoView.floorView.setBackgroundResource(R.drawable.main_has_care_icon);
            } else {
                holder.userInfoView.floorView.setBackgroundResource(R.drawable.main_has_no_care_icon);
            }

            // The badge listener gets the user and holder so it can act on this row. followUser
            // and unfollowUser are the adapter's request methods.
            holder.userInfoView.floorView.setOnClickListener(new FollowClickListener(this, userInfo, holder));
        } else {
            holder.userInfoView.floorLayout.setVisibility(View.GONE);
        }

        mediaLoader.bind(imageWidth, item.getMedia(), holder.mediaView);

        if (item.isActivityType()) {
            holder.rightOneText.setVisibility(View.GONE);
        } else {
            holder.rightOneText.setVisibility(View.VISIBLE);
        }
        int drawablePadding = 1;
        drawablePadding = DensityUtil.dipToPx(context, drawablePadding);
        holder.rightOneText.setCompoundDrawablePadding(3 * drawablePadding);
        holder.rightOneText.setTextColor(context.getResources().getColor(R.color.forum_dan_blue));
        int is_admire = TextUtil.toInt(item.getAdmires());
        holder.rightOneText.setText("" + is_admire);
        if (item.getIs_admire() == 1) {
            holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_good, 0, 0, 0);
        } else {
            holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_no_good, 0, 0, 0);
        }
        holder.rightOneText.setTextColor(0xff13cf6a);
        holder.rightOneText.setOnClickListener(new FollowPraiseClickListener(this, holder, item));

        // The time follows sortByCreateTime, as in topic rows.
        if (sortByCreateTime) {
            long create_time = TextUtil.toLong(item.getCtime());
            holder.leftText.setText(TimeFormatUtils.formatRelativeTime(create_time));
        } else {
            long last_time = TextUtil.toLong(item.getLast_post_time());
            holder.leftText.setText(TimeFormatUtils.formatRelativeTime(last_time));
        }
        holder.leftTwoText.setText(item.getCity_name() == null ? "" : item.getCity_name());
        holder.rowView.setOnClickListener(new TopicReplyClickListener(this, item, holder));

        if (bindListener != null) {
            bindListener.onBind(item, holder);
        }
    }

    /**
     * Answer rows call this so that bit 0x100 is removed from the flags drawn on the title or
     * content.
     */
    private void bindTextWithoutFlag(ForumTopicModel item, ForumMainViewHolder holder) {
        bindTitleAndContent(item, holder, -1);
    }

    /**
     * Fills the title and content from the item and draws the type flags on whichever view leads.
     * gliterFlag is passed through to setFlags, and -1 also clears bit 0x100.
     */
    private void bindTitleAndContent(ForumTopicModel item, ForumMainViewHolder holder, int gliterFlag) {
        // The type string is parsed as a bit set through TextUtil.toInt.
        int subFlag = TextUtil.toInt(item.getType());
        // 标记为-1时去掉0x100位
        if (gliterFlag == -1) {
            // For example, a type of "260" (0x104) becomes 4 (0x004), so only the 0x100 mark is
            // dropped.
            subFlag &= 0xfffffeff;
        }
        // Content is trimmed and passed through TextLengthUtils.identity before display. Empty or
        // null content hides the view.
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(TextLengthUtils.identity(item.getContent().trim()));
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        // With a title, the flags go on the title. Content stays visible only when it is non-empty
        // and the item has no images, so an image grid replaces the text preview.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.getTitle());
            holder.titleView.setFlags(String.valueOf(subFlag), gliterFlag);
            if (TextUtils.isEmpty(item.getContent())) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                if (item.getImg() == null || item.getImg().size() == 0) {
                    holder.contentView.setVisibility(View.VISIBLE);
                } else {
                    holder.contentView.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a title, the flags are drawn on the content view instead.
            holder.titleView.setVisibility(View.GONE);
            holder.contentView.setFlags(String.valueOf(subFlag), gliterFlag);
        }
    }

    /**
     * Shows Information image URLs in the main grid. A null or empty list hides the grid. In
     * noImageMode, a non-empty list hides the grid too and adds the picture tag to the title.
     */
    private void bindInformationImages(Information information, ForumMainViewHolder holder, NoItemClickGridView.NoItemClickListener listener) {
        if (!noImageMode) {
            if (information.getImgs() == null || information.getImgs().size() == 0) {
                holder.imageGridView.setVisibility(View.GONE);
            } else {
                // URLs are turned into ImageModel objects because the grid takes models with a
                // width and height.
                List<ImageModel> imgs = toImageModels(information.getImgs());
                holder.imageGridView.setImages(imgs, imageWidth, listener);
            }
        } else {
            if (information.getImgs() == null || information.getImgs().size() == 0) {
                holder.imageGridView.setVisibility(View.GONE);
            } else {
                if (information.getImgs().size() > 0) {
                    holder.titleView.setPictureTag();
                }
                holder.imageGridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts URLs to ImageModel objects, skipping null or empty strings. It returns null for a
     * null or empty list, and an empty list if every entry is skipped. Each non-empty URL must
     * contain a dot, or substring throws StringIndexOutOfBoundsException.
     */
    private List<ImageModel> toImageModels(List<String> urls) {
        List<ImageModel> models = null;
        if (urls != null && urls.size() != 0) {
            models = new ArrayList<ImageModel>();
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                // 文件名最后两段为宽和高，否则默认180
                String[] temp = url.substring(0, url.lastIndexOf(".")).split("_");
                ImageModel imageModel = new ImageModel();
                imageModel.setHeight("180");
                imageModel.setWidth("180");
                // For example, ".../a_640_480.jpg" is cut at the last dot and split on "_" into
                // three or more parts, which gives width "640" and height "480". A name without
                // two underscores keeps 180 by 180.
                if (temp.length >= 3) {
                    imageModel.setWidth(temp[temp.length - 2]);
                    imageModel.setHeight(temp[temp.length - 1]);
                }
                imageModel.setUrl(url);
                models.add(imageModel);
            }
        }
        return models;
    }

    /**
     * Picks the title for information rows. The order is the information title, then the topic
     * title, then the topic content. Content is shown below the title only for information type 2,
     * with non-empty content and no information images.
     */
    private void bindInformationTitle(ForumTopicModel item, ForumMainViewHolder holder) {
        if (item.getInformation() != null) {
            String title = item.getInformation().getTitle();
            int type = TextUtil.toInt(item.getInformation().getType());
            int gliterFlag = 0;
            int subFlag = 0;
            // Content is hidden first, so only the type-2 path below can show it again.
            holder.contentView.setVisibility(View.GONE);
            if (item != null) {
                // A positive good_answer_pid turns on gliterFlag 1 for the title.
                if (TextUtil.toInt(item.getGood_answer_pid()) > 0) {
                    gliterFlag = 1;
                }
                // Keeps only bits 0x40, 0x100 and 0x800 of the topic type. For example, 324
                // (0x144) becomes 320 (0x140).
                subFlag = TextUtil.toInt(item.getType()) & 0x940;
                // When the topic title is also empty, the content becomes the title and no
                // separate content line is shown.
                if (TextUtils.isEmpty(title)) {
                    title = item.getTitle();
                }
                if (TextUtils.isEmpty(title)) {
                    title = item.getContent();
                } else {
                    if (type == 2) {
                        if (TextUtils.isEmpty(item.getContent())) {
                            holder.contentView.setVisibility(View.GONE);
                        } else {
                            if (item.getInformation().getImgs() == null || item.getInformation().getImgs().size() == 0) {
                                holder.contentView.setVisibility(View.VISIBLE);
                                holder.contentView.setText(item.getContent());
                            } else {
                                holder.contentView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            // If all three sources are empty, the title view is hidden.
            if (!TextUtils.isEmpty(title)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(title);
                holder.titleView.setFlags(String.valueOf(subFlag), gliterFlag);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }


    /**
     * Returns null for a uid that has not been stored.
     */
    public UserInfo getUserInfo(String key) {
        return this.userInfoMap.get(key);
    }


    /**
     * A later put for the same uid replaces the earlier entry, so rows bound afterwards show the
     * newer user data.
     */
    public void putUserInfo(String key, UserInfo value) {

        this.userInfoMap.put(key, value);
    }

    /**
     * A null map is ignored. Entries for uids already present are overwritten.
     */
    public void putAllUserInfo(Map<String, UserInfo> map) {

        if (map != null)
            this.userInfoMap.putAll(map);
    }

    /**
     * Returns null both for an unknown key and while the map is null.
     */
    public InformationNum getInformationNum(String key) {

        return informationNumMap != null ? informationNumMap.get(key) : null;
    }

    private ReplyToMeModel getReplyToMe(String key) {

        return replyToMeMap != null ? replyToMeMap.get(key) : null;
    }

    /**
     * Empties the items, the author map and any best-answer map, so data from a previous list
     * cannot be matched to new rows.
     */
    @Override
    public void clear() {
        super.clear();
        userInfoMap.clear();
        if (replyToMeMap != null) {
            replyToMeMap.clear();
        }
    }

    /**
     * Takes effect on rows bound after the call, so callers refresh the list to update times
     * already on screen.
     */
    public void setSortByCreateTime(boolean sortByCreateTime) {
        this.sortByCreateTime = sortByCreateTime;
    }

    public void setEmptyView(View er) {

        this.emptyView = er;
    }


    /**
     * Counts a null item list as empty, as well as a list of size zero.
     */
    @Override
    public boolean isEmpty() {
        return (getItems() == null || getItems().size() == 0);
    }


    /**
     * noImageMode is read again before super so that the rebinding this triggers uses the current
     * setting.
     */
    @Override
    public void notifyDataSetChanged() {

        noImageMode = SettingsPrefs.hasImage(context);

        super.notifyDataSetChanged();

        if (emptyView != null) {

            if (isEmpty()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 赞
     */
    public void admireTopic(ForumTopicModel item) {
        // A null item is ignored. The request uses the topic's tid, and a ForumResultHandler built
        // from this adapter receives the result.
        if (item != null) {
            ForumApi.admireTopic(getContext(), item.getTid(), new ForumResultHandler(this));
        }
    }

    /**
     * 取消赞
     */
    public void cancelAdmireTopic(ForumTopicModel item) {
        // Like admireTopic, but sends the unadmire request. A null item is ignored.
        if (item != null) {
            ForumApi.unadmireTopic(getContext(), item.getTid(), new UnadmireResultHandler(this));
        }
    }

    /**
     * Sends the add-friend request with a null second argument. The uid also goes to the result
     * handler.
     */
    final void followUser(String uid) {
        ForumApi.addFriend(uid, null, new UnblockHandler(this, uid));
    }

    /**
     * Sends the remove-friend request. Unlike followUser, the handler is built without the uid.
     */
    final void unfollowUser(String uid) {
        ForumApi.removeFriend(uid, new BlockHandler(this));
    }

    /**
     * Replaces any earlier hook. Passing null turns the hook off, because each binder checks for
     * null.
     */
    public void setBindListener(OnBindListener bindListener) {
        this.bindListener = bindListener;
    }

    /**
     * A concrete class with an empty onBind, so callers override only what they need. It receives
     * the topic and the holder just bound.
     */
    public static class OnBindListener {
        public void onBind(ForumTopicModel topic, ForumMainViewHolder holder) {

        }
    }

    /**
     * ViewHolder
     */
    @ItemLayout(R.layout.row_forum_main_area)
    public static class ForumMainViewHolder {
        /**
         * Whole-row tap target. Each binder sets its listener anew, and bindActionItem also hides
         * it for unknown action types.
         */
        @ViewId(R.id.row_tem)
        public View rowView;
        @ViewId(R.id.uimg)
        public PersonHeadImageView avatarView;
        @ViewId(R.id.title)
        public ForumTextView titleView;
        @ViewId(R.id.media_view)
        public MediaView mediaView;
        /**
         * Main image grid, shared by topic, action, answer, follow and information rows. It is
         * hidden in noImageMode and when an information item has no images.
         */
        @ViewId(R.id.show_img)
        public ShowGridImgView imageGridView;
        @ViewId(R.id.content)
        public ForumTextView contentView;
        @ViewId(R.id.left_one_tv)
        public TextView leftOneText;
        @ViewId(R.id.left_two_tv)
        public TextView leftTwoText;
        @ViewId(R.id.right_tv)
        public TextView rightText;
        @ViewId(R.id.left_tv)
        public TextView leftText;
        @ViewId(R.id.right_one_tv)
        public TextView rightOneText;
        /**
         * User line with the name, level, car icon, jialing view and floor badge. The binders
         * toggle its public child views directly.
         */
        @ViewId(R.id.user_info)
        public TopicUserView userInfoView;
        /**
         * Shown only on the last row by bindView.
         */
        @ViewId(R.id.bottom_line)
        public View bottomLine;
        /**
         * Hidden on the first row by bindView. bindActionItem also hides it for unknown action
         * types.
         */
        @ViewId(R.id.top_line)
        public View topLine;
        /**
         * Only bindAnswerItem shows this, for classify-2 media questions.
         */
        @ViewId(R.id.ulc)
        public TextView tagText;

        /**
         * Best-answer block. Only bindAnswerItem sets these four views, and it hides the block
         * unless a matching reply is found.
         */
        @ViewId(R.id.best_answer_layout)
        public View bestAnswerLayout;
        @ViewId(R.id.best_answer_img_view)
        public ShowGridImgView bestAnswerImageGrid;
        @ViewId(R.id.best_answer_title)
        public ForumTextView bestAnswerTitle;
        @ViewId(R.id.best_answer_media)
        public MediaView bestAnswerMedia;
    }

}

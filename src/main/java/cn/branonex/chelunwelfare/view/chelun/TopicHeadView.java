/*
 * Inflates a topic header and binds a ForumTopicModel into it: the author's avatar and compact
 * info, title and content text, a row of image thumbnails and a vote section. bindTopic fills the
 * text and avatar, then calls showImages and bindVote; bindVote chooses radio buttons, check boxes
 * or result bars from the vote's st, its type and whether user_vote holds an entry. The vote
 * listeners write the chosen ids into the shared selectedOptionIds list, and for check boxes also
 * set whether voteSubmitButton is enabled. initViews runs from the constructor, so the bind
 * methods may be called any time afterwards.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.branonex.dalribex.model.MSize;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.DensityUtil;
import topic.TopicHeaderHelper;
import app.ui.DisplayOptionsFactory;
import util.GifUtil;
import app.util.ImageUrls;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicHeadView extends LinearLayout {
    /**
     * Public view references assigned once by initViews from the inflated layout; the listener
     * classes and callers read them directly, and each cast assumes its id names a widget of that
     * type.
     */
    public View lockLayout;
    public ForumTextView titleView;
    public ForumTextView contentView;

    public TopicUserView userInfoView;
    public PersonHeadImageView headImageView;

    public LinearLayout detailLayout;

    public TextView replyView;
    public LinearLayout zanImageList;
    public TextView forumNameView;

    public TextView timeView;
    public TextView cityView;
    public View actTimeLayout;
    public TextView managerView;
    public ZanPersonView actionZanPersonView;
    public ZanPersonView zanManLayout;

    public View actionEnterGroupView;

    public ForumTextView voteStateView;
    public TextView voteNumView;
    public LinearLayout voteOptionsContainer;
    public Button voteSubmitButton;
    public MediaView voiceView;

    public View voteLayout;

    public TextView call_near_friends;
    public TextView edit_activity;

    public LinearLayout actionButtonLayout;

    public HandleLineView actionContainerView;
    public TextView addressView;
    public TextView startTimeView;
    public TextView endTimeView;
    public HandleLineView actionHandleLineView;

    /**
     * imageMaxWidth is used both as a dp width on screen and, with imageMaxHeight, as the size
     * bound passed to ImageUrls.
     */
    private final int gridColumns = 4;
    private int imageMaxWidth = 225;
    /**
     * imageMaxHeight only bounds ImageUrls.scaleSize; the height shown on screen comes from
     * imgWidth and the ratio of the scaled size.
     */
    private int imageMaxHeight = 900;

    /**
     * initViews runs here, so every field is assigned before any bind method can be called.
     */
    public TopicHeadView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflating with this as root attaches the layout's views to this LinearLayout, which is
        // why the findViewById calls below find them.
        inflater.inflate(R.layout.widget_topic_headview, this);
        // lock layout
        lockLayout = findViewById(R.id.lock_layout);
        titleView = (ForumTextView) findViewById(R.id.single_title);

        userInfoView = (TopicUserView) findViewById(R.id.user_info_view);

        //header
        headImageView = (PersonHeadImageView) findViewById(R.id.uimg);

        detailLayout = (LinearLayout) findViewById(R.id.detail_topic);
        replyView = (TextView) findViewById(R.id.reply_tv);

        contentView = (ForumTextView) findViewById(R.id.my_content);
        zanImageList = (LinearLayout) findViewById(R.id.zan_img_list);
        forumNameView = (TextView) findViewById(R.id.forum_name);
        timeView = (TextView) findViewById(R.id.time_tv);
        cityView = (TextView) findViewById(R.id.city_tv);
        managerView = (TextView) findViewById(R.id.manager_tv);

        voteLayout = findViewById(R.id.toupiao_layout);
        voteStateView = (ForumTextView) findViewById(R.id.toupiao_state);
        voteNumView = (TextView) findViewById(R.id.toupiao_num);
        voteOptionsContainer = (LinearLayout) findViewById(R.id.toupiao_options_container);
        voteSubmitButton = (Button) findViewById(R.id.toupiao_submit_btn);

        voiceView = (MediaView) findViewById(R.id.my_voice_view);

        actionZanPersonView = (ZanPersonView) findViewById(R.id.action_zan_person);
        zanManLayout = (ZanPersonView) findViewById(R.id.zan_man_layout);

        // activity
        actionContainerView = (HandleLineView) this.findViewById(R.id.action_container);
        addressView = (TextView) findViewById(R.id.action_address_tv);
        startTimeView = (TextView) findViewById(R.id.action_start_time_tv);
        endTimeView = (TextView) findViewById(R.id.action_end_time_tv);

        //action topic header
        actionHandleLineView = (HandleLineView) findViewById(R.id.action_handle_line_view);
        actionEnterGroupView = findViewById(R.id.action_enter_group);
        edit_activity = (TextView) findViewById(R.id.edit_activity_btn);
        call_near_friends = (TextView) findViewById(R.id.call_nearby_friends_btn);

        actionButtonLayout = (LinearLayout) findViewById(R.id.action_btn_layout);

        actTimeLayout = findViewById(R.id.act_time_layout);
    }

    public View getManagerView() {
        return managerView;
    }

    /**
     * A null model changes nothing and leaves the previous binding in place. A null userInfo still
     * reaches bindCompact and the click listener but skips the avatar load; auth equal to 1 is
     * passed to loadImage as a flag.
     */
    public void bindTopic(ForumTopicModel topicDetailModel, UserInfo userInfo) {
        if (topicDetailModel != null) {
            // The action buttons are hidden on every bind; nothing in this class shows them again.
            actionButtonLayout.setVisibility(GONE);
            userInfoView.bindCompact(userInfo);
            if (userInfo != null) {
                headImageView.loadImage(userInfo.getAvatar(), userInfo.getAuth() == 1);
            }

            headImageView.setOnClickListener(new TopicAvatarClickListener(this, userInfo));
            TopicHeaderHelper.prepareTopic(getContext(), topicDetailModel);
            managerView.setVisibility(GONE);
            replyView.setText(TextUtil.formatCount(topicDetailModel.getPosts()));
            // good_answer is passed to setFlags as its second argument, beside the topic type.
            int type = topicDetailModel.getGood_answer();

            // Without a title, the content is shown in the title view and the content view is
            // hidden: title "" and content "hi" shows "hi" as the title. With a title, the content
            // view appears only for non-empty content, set without formatContent.
            if (TextUtils.isEmpty(topicDetailModel.getTitle())) {
                titleView.setText(TextUtil.formatContent(topicDetailModel.getContent()));
                contentView.setVisibility(GONE);
            } else {
                titleView.setText(TextUtil.formatContent(topicDetailModel.getTitle()));
                if (TextUtils.isEmpty(topicDetailModel.getContent())) {
                    contentView.setVisibility(GONE);
                } else {
                    contentView.setVisibility(VISIBLE);
                    contentView.setText(topicDetailModel.getContent());
                }
            }

            titleView.setFlags(topicDetailModel.getType(), type);

            showImages(topicDetailModel.getImg(), zanImageList, this.getContext());

            // bindVote checks the model again itself, so it can also be called alone to refresh
            // the vote section.
            bindVote(topicDetailModel);
        }
    }

    /**
     * Rebuilds the image row from scratch: null or empty hides it, otherwise each image gets a
     * view sized to imgWidth, a crop thumbnail URL and a click listener that opens the viewer at
     * its index.
     */
    private void showImages(List<ImageModel> imgs, LinearLayout gv, Context c) {
        if (imgs == null || imgs.size() == 0) {
            gv.setVisibility(GONE);
            return;
        } else {
            // The copy is an ArrayList of the same ImageModel objects, the type
            // TopicPhotoClickListener hands to putParcelableArrayListExtra; edits to a model below
            // show through the caller's list too.
            ArrayList<ImageModel> imgsIterator = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                imgsIterator.add(imgs.get(i));
            }

            // Clearing old children stops a rebind from adding images after the previous ones.
            if (gv.getChildCount() > 0) {
                gv.removeAllViews();
            }
            gv.setVisibility(VISIBLE);
            int imgMargin = DensityUtil.dip2px(c, 5);
            int maxWidth;
            // maxWidth is the screen width minus 20dp, and imgWidth is imageMaxWidth in pixels
            // clamped to it; if dip2px gives 60 for 20dp and 675 for 225dp on a 1080-pixel screen,
            // maxWidth is 1020 and imgWidth stays 675.
            maxWidth = c.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(c, 20.0F);
            int imgWidth = DensityUtil.dip2px(c, imageMaxWidth);
            if (imgWidth > maxWidth)
                imgWidth = maxWidth;
            for (int position = 0; position < imgsIterator.size(); position++) {
                final ImageModel model = imgsIterator.get(position);
                // A missing width or height is replaced in the model by maxWidth and three
                // quarters of it, 1020 by 765 in the example above, so the image is treated as
                // 4:3.
                if (model.getWidth() == null || model.getHeight() == null) {
                    model.setWidth(String.valueOf(maxWidth));
                    model.setHeight(String.valueOf(maxWidth * 3 / 4));
                }
                int imgx = TextUtil.parseInt(model.getWidth());
                int imgy = TextUtil.parseInt(model.getHeight());
                MSize preferred = ImageUrls.scaleSize(getContext(), new MSize(imageMaxWidth, imageMaxHeight), new MSize(imgx, imgy));
                CustonGifImageView iv = new CustonGifImageView(c);
                // Integer arithmetic keeps the preferred aspect ratio at imgWidth: a preferred
                // size of 225 by 300 with imgWidth 675 gives a height of 900.
                int imgHeight = imgWidth * preferred.height / preferred.width;
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                llp.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
                iv.setLayoutParams(llp);
                String thumb = ImageUrls.buildCropUrl(preferred, model.getUrl(), 1);
                // The thumb URL is stored on the model so the photo viewer receives it along with
                // the list.
                model.setThumb(thumb);
                ImageLoader.getInstance().displayImage(thumb, iv, DisplayOptionsFactory.createDisplayOptions());
                if (GifUtil.isGif(model.getUrl())) {
                    iv.setShowGif(true);
                } else {
                    iv.setShowGif(false);
                }
                // Every listener shares the same list and gets its own position, which becomes the
                // starting index in the viewer.
                iv.setOnClickListener(new TopicPhotoClickListener(this, imgsIterator, position));
                gv.addView(iv);
            }
        }
    }

    public void bindVote(ForumTopicModel topicDetailModel) {
        if (topicDetailModel == null) {
            voteLayout.setVisibility(GONE);
            return;
        }

        // Bit 6 (value 64) of the parsed type marks a vote topic: type "65" gives 65 & 64 = 64 and
        // shows the section, type "1" hides it.
        if ((TextUtil.parseInt(topicDetailModel.getType()) & (1 << 6)) == 1 << 6) {
            voteLayout.setVisibility(VISIBLE);
            // With the bit set but no vote object, the section is shown while its contents are not
            // rebound.
            if (topicDetailModel.getVote() != null) {
                // A vote type of 2 selects multiple choice, both for the renderer picked below and
                // for the tag set on voteStateView.
                int state = TextUtil.parseInt(topicDetailModel.getVote().getType());
                voteNumView.setText(TextUtil.formatCount(topicDetailModel.getVote().getUser_count()) + "人");
                // An st of 0 or 2 shows the results whether or not this user has voted.
                if (topicDetailModel.getVote().getSt() == 0 || topicDetailModel.getVote().getSt() == 2) {
                    bindVoteResult(topicDetailModel.getVote_options(), topicDetailModel.getVote());
                } else if (2 == state) {
                    if (topicDetailModel.getUser_vote() == null || topicDetailModel.getUser_vote().size() == 0) {
                        bindMultiVote(topicDetailModel.getVote_options(), topicDetailModel.getVote());
                    } else {
                        bindVoteResult(topicDetailModel.getVote_options(), topicDetailModel.getVote());
                    }
                } else {
                    if (topicDetailModel.getUser_vote() == null || topicDetailModel.getUser_vote().size() == 0) {
                        bindSelectingVote(topicDetailModel.getVote_options(), topicDetailModel.getVote());
                    } else {
                        bindVoteResult(topicDetailModel.getVote_options(), topicDetailModel.getVote());
                    }
                    // The submit button is hidden for single choice; in the open multiple choice
                    // branch it is left as it was and VoteCheckBoxListener only toggles whether it
                    // is enabled.
                    voteSubmitButton.setVisibility(GONE);
                }

                if (2 == state) {
                    voteStateView.setMultiOptionTag();
                } else {
                    voteStateView.setSingleOptionTag();
                }
            }
        } else {
            voteLayout.setVisibility(GONE);
        }
    }


    /**
     * Option ids currently chosen; VoteRadioCheckListener replaces the contents with a single id
     * and VoteCheckBoxListener adds or removes one per box.
     */
    public ArrayList<String> selectedOptionIds = new ArrayList<String>();

    /**
     * Called by VoteRadioCheckListener after each radio change, with selectedOptionIds itself
     * rather than a copy.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(ArrayList<String> selectedOptionIds);
    }

    /**
     * Package-private so VoteRadioCheckListener can read it; while null, no one is notified.
     */
    OnOptionSelectedListener optionListener;

    public void setOnOptions(OnOptionSelectedListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * Renders single choice: a null vote changes nothing, and an empty option list leaves the
     * container empty after the state text is set.
     */
    private void bindSelectingVote(List<ForumTopicModel.VoteOptions> options, ForumTopicModel.Vote vote) {
        if (vote != null) {
            voteStateView.setText("进行投票中");
            voteStateView.setTextColor(0xff23b5d0);
            voteOptionsContainer.removeAllViews();
            voteSubmitButton.setVisibility(GONE);
            if (options == null || options.size() == 0) {
                return;
            }

            // A new RadioGroup is built on each call and kept in voteOptionGroup, replacing any
            // earlier one.
            voteOptionGroup = new RadioGroup(getContext());
            voteOptionGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            voteOptionGroup.setOrientation(VERTICAL);

            for (int i = 0; i < options.size(); i++) {
                RadioButton rb = new RadioButton(getContext());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtil.dip2px(getContext(), 5);
                rb.setLayoutParams(params);
                rb.setButtonDrawable(R.drawable.selector_generic_single_options_rb);
                rb.setText(" " + (i + 1) + ". " + TextUtil.formatContent(options.get(i).getContent()));
                // The id is the option's index, which VoteRadioCheckListener uses as the position
                // in options; option 0 gets id 0 and the label " 1. ...".
                rb.setId(i);

                rb.setTextColor(0xff7b7b7b);

                voteOptionGroup.addView(rb);
            }

            // The listener is attached after the buttons are added, with none checked, so no
            // callback fires during setup.
            voteOptionGroup.setOnCheckedChangeListener(new VoteRadioCheckListener(this, options));

            voteOptionsContainer.addView(voteOptionGroup);
        }
    }

    /**
     * Renders multiple choice as plain check boxes added straight to the container, with no group
     * around them.
     */
    private void bindMultiVote(List<ForumTopicModel.VoteOptions> options, ForumTopicModel.Vote vote) {
        if (vote != null) {
            voteStateView.setText("进行投票中");
            voteStateView.setTextColor(0xff23b5d0);
            voteOptionsContainer.removeAllViews();
            if (options == null || options.size() == 0) {
                return;
            }

            for (int i = 0; i < options.size(); i++) {
                final String oid = options.get(i).getOid();
                CheckBox cb = new CheckBox(getContext());
                cb.setButtonDrawable(R.drawable.selector_generic_mutil_options_cb);
                cb.setText(" " + (i + 1) + ". " + TextUtil.formatContent(options.get(i).getContent()));
                cb.setId(i);
                cb.setTextColor(0xff7b7b7b);
                // Each box reports its own option id rather than its index, so
                // VoteCheckBoxListener needs no options list.
                cb.setOnCheckedChangeListener(new VoteCheckBoxListener(this, oid));

                voteOptionsContainer.addView(cb);
            }
        }
    }


    public RadioGroup voteOptionGroup;

    /**
     * Renders one inflated row per option with a bar whose width is that option's share of all
     * votes; a null vote changes nothing.
     */
    public void bindVoteResult(List<ForumTopicModel.VoteOptions> options, ForumTopicModel.Vote vote) {
        if (vote != null) {
            // title bar
            if (vote.getSt() == 0 || vote.getSt() == 2) {
                voteStateView.setText("该投票已关闭");
                voteStateView.setTextColor(0xffff4a4a);
            } else {
                voteStateView.setText("您已投票");
                voteStateView.setTextColor(0xff23b5d0);
            }
            voteOptionsContainer.removeAllViews();
            voteSubmitButton.setVisibility(GONE);
            // vote bar
            int progressMaxWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getContext(), 100);
            if (options == null || options.size() == 0) {
                return;
            }
            voteOptionsContainer.measure(0, 0);
            // Counts are summed first so every bar is measured against the same total.
            int total = 0;
            for (int i = 0; i < options.size(); i++) {
                total += TextUtil.parseInt(options.get(i).getUser_count());
            }
            for (int i = 0; i < options.size(); i++) {
                ForumTopicModel.VoteOptions op = options.get(i);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.forum_single_tupiao_already_item, null);
                TextView optionsTv = (TextView) view.findViewById(R.id.options_tv);
                ProgressBar bar = (ProgressBar) view.findViewById(R.id.options_rate_bar);
                TextView rateTv = (TextView) view.findViewById(R.id.rate_tv);

                optionsTv.setText(" " + (i + 1) + ". " + TextUtil.formatContent(options.get(i).getContent()));
                // getColor is taken as hex digits without the '#'; a string parseColor rejects
                // throws and is ignored, leaving the bar's drawable from the layout.
                try {
                    bar.setProgressDrawable(new ColorDrawable(Color.parseColor("#" + op.getColor())));
                } catch (Exception e) {

                }
                // The cast requires the bar's parent in the item layout to be a LinearLayout.
                LinearLayout.LayoutParams barLp = (LinearLayout.LayoutParams) bar.getLayoutParams();

                int user_count = TextUtil.parseInt(options.get(i).getUser_count());
                float rate = 0;
                // rate is a percentage; zero votes, or a zero total, gives a bar of 2 percent of
                // the maximum so it stays visible. With counts 3, 1 and 0 and progressMaxWidth
                // 800, widths are 600, 200 and 16, and each label shows the raw count, not the
                // percent.
                if (total == 0) {
                    barLp.width = 0;
                } else {
                    rate = (1f * user_count / total) * 100;
                }
                if (rate == 0) {
                    barLp.width = 2 * progressMaxWidth / 100;
                    rateTv.setText(String.valueOf(user_count));
                } else {
                    barLp.width = (int) ((rate * progressMaxWidth / 100));
                    rateTv.setText(String.valueOf(user_count));
                }
                bar.setLayoutParams(barLp);
                voteOptionsContainer.addView(view);
            }
        }
    }
}

/*
 * Activity screen for writing forum posts: new topics, questions, drafts, edits of existing topics
 * and activity announcements, chosen by the "tag_req_type" extra that the static start methods
 * set. initViews reads that extra and binds the title and content editors and the shared
 * SendMsgView panel. initTopicMode then fills the form from the intent, the saved default forum, a
 * stored draft or a passed topic model, and sets sendType. New posts are saved as drafts with
 * state 1 and handed to ServiceSubmitTopic. Edits and activities go through submitNext, which
 * keeps its progress in uploadIndex and uploadedUrls between calls. finish() saves an unsent draft
 * with state 32 in the new-post and activity modes unless finishHandled is set.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.util.TypedValue;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import api.ForumApi;
import ui.base.BaseActivity;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ActParam;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.model.chelun.ForumModel;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import cn.branonex.chelunwelfare.model.chelun.Media;
import cn.branonex.chelunwelfare.view.chelun.EmotionView;
import cn.branonex.chelunwelfare.view.chelun.ForumEditText;
import cn.branonex.chelunwelfare.view.chelun.ForumSelectDialog;
import cn.branonex.chelunwelfare.view.chelun.SendMsgView;
import cn.branonex.chelunwelfare.view.chelun.TakePhotoView;
import cn.branonex.common.voice.VoiceRecorder;
import app.store.ActParamCache;
import app.store.BarInfoPrefs;
import app.store.CommonStatus;
import app.store.PostValidator;
import app.ui.TextLengthUtils;
import app.util.ImageCompressor;
import app.util.TextUtil;
import app.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ForumSendTopicActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Value of the "tag_topic_type" extra that makes request type 1 open as an ordinary topic
     * (sendType 1); it is also the fallback when the extra is absent.
     */
    public static int DEFAULT_TOPIC_TYPE = 1;

    /**
     * Value of the "tag_topic_type" extra that makes request type 1 open in question mode, which
     * sets sendType to 3.
     */
    public static int QUESTION_TOPIC_TYPE = 2;

    /**
     * Opens request type 1 with the given forum already chosen. is_ext becomes barType and
     * classify becomes topicType, which picks topic or question mode; the title field stays
     * hidden.
     */
    public static void start(Context context, String forumId, String forumName, int is_ext, int classify) {
        Intent intent = new Intent(context, ForumSendTopicActivity.class);

        intent.putExtra("tag_req_type", 1);
        intent.putExtra("tag_forum_id", forumId);
        intent.putExtra("tag_topic_name", forumName);
        intent.putExtra("tag_bar_type", is_ext);
        intent.putExtra("tag_topic_type", classify);
        intent.putExtra("tag_topic_has_title", false);
        context.startActivity(intent);
    }

    /**
     * Opens request type 2 to resume the stored draft with this id, and the caller gets a result
     * through requestCode. hasTitle is true, so the title field shows whenever the draft has a
     * title.
     */
    public static void startFromDraft(Activity activity, int did, int requestCode) {
        Intent intent = new Intent(activity, ForumSendTopicActivity.class);
        intent.putExtra("tag_req_type", 2);
        intent.putExtra("tag_draft_id", did);
        intent.putExtra("tag_topic_has_title", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens request type 3 to edit an existing topic passed as a parcelable; it is started from
     * the fragment and no result is requested.
     */
    public static void startFromTopic(Fragment fragment, ForumTopicModel topicModel) {
        Intent intent = new Intent(fragment.getActivity(), ForumSendTopicActivity.class);
        intent.putExtra("tag_req_type", 3);
        intent.putExtra("tag_topic_model", topicModel);
        intent.putExtra("tag_topic_has_title", true);
        fragment.startActivity(intent);
    }

    private ForumEditText titleEdit;

    private ForumEditText contentEdit;

    private TakePhotoView photoView;

    private EmotionView emotionView;

    private ViewFlipper componentFlipper;

    private View devierLineView;

    TextView cameraNumTextView;

    /**
     * Kind of post: 1 topic, 3 question, 5 activity. It is copied into the draft's stype and picks
     * the broadcast action in sendTopic.
     */
    private int sendType;

    String forumName;

    /**
     * Target forum id. It can come from the saved default, the intent, a draft, a topic or the
     * forum picker result, and a null value blocks sendTopic.
     */
    String forumFid;

    /**
     * Stays -1 when the draft id extra is missing.
     */
    private int draftId;

    int barType;

    /**
     * Forum id passed in the intent and handed to ForumSelectDialog; it is set only for request
     * types 0 and 4, and stays null otherwise.
     */
    String intentForumId;

    String intentForumName;

    /**
     * Stored draft that this screen writes back to. When it is null, saving inserts a new draft
     * instead.
     */
    ForumDraftModel draft;

    List<ForumDraftModel.Image> draftImages;

    /**
     * Request type: initTopicMode handles 0, 1, 2, 3, 4, 6 and 7. It also decides which modes save
     * a draft on finish and what submitNext submits at the end.
     */
    int reqType;

    ForumTopicModel topicModel;

    /**
     * Images for submitNext to process. Edits take them from the topic model and activities take
     * them from photoView.
     */
    List<String> imageUrls;

    /**
     * Index of the next entry in imageUrls for submitNext. Nothing in this class resets it, so
     * progress carries over between calls.
     */
    int uploadIndex = 0;

    SendMsgView sendMsgView;

    ForumSelectDialog forumSelectDialog;

    private boolean hasTitle;

    private String translateTitle;

    ActParam activityParam;

    private int pubType;

    /**
     * Remote image urls gathered by submitNext and sent with editTopic; the list is created on
     * first use and stays null when there are no images.
     */
    List<String> uploadedUrls;

    private int topicType;

    /**
     * Chosen activity start; it stays null until setStartTime gets a nonzero time.
     */
    Calendar startCalendar;

    /**
     * When true, finish() skips saving the draft.
     */
    boolean finishHandled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_send_topic;
    }

    @Override
    public void onClick(View v) {
        // Tapping either editor closes the bottom panel and the soft keyboard.
        if (v == titleEdit || v == contentEdit) {
            sendMsgView.hidePanel(v);
            hideSoftInput();
        }
    }

    @Override
    protected void initViews() {
        // reqType must be read before initTopicMode, because every branch there depends on it; it
        // is 0 when the extra is absent.
        reqType = getIntent().getIntExtra("tag_req_type", 0);
        hasTitle = getIntent().getBooleanExtra("tag_topic_has_title", false);
        initToolbar();
        bindViews();
        initTopicMode();

        // The dialog is built after initTopicMode so it gets the intent forum id and name, which
        // only request types 0 and 4 fill.
        forumSelectDialog = new ForumSelectDialog(this, intentForumId, intentForumName);
        forumSelectDialog.setForumListener(new ForumSelectCallback(this));
        forumSelectDialog.setCurCityListener(new ForumTopicSwapListener(this));
    }

    private void initToolbar() {
        initNavigation();

        getToolbar().setTitle("");
        // Default kind; initTopicMode may change it to 3 or 5.
        sendType = 1;
        getToolbar().inflateMenu(R.menu.send_topic_menu);
        getToolbar().setOnMenuItemClickListener(new ForumMenuItemClickListener(this));
    }

    private void bindViews() {
        titleEdit = (ForumEditText) findViewById(R.id.topic_title);
        contentEdit = (ForumEditText) findViewById(R.id.topic_content);

        devierLineView = findViewById(R.id.divier_line); // 分割线

        titleEdit.setOnClickListener(this);
        contentEdit.setOnClickListener(this);

        sendMsgView = (SendMsgView) findViewById(R.id.send_msg_view);

        // Keeps direct references to SendMsgView's child views so the rest of the class can use
        // them without going through the panel.
        photoView = sendMsgView.photoView;
        emotionView = sendMsgView.emotionView;
        componentFlipper = sendMsgView.componentFlipper;

        cameraNumTextView = sendMsgView.cameraNum;

        // 锁定表情的EDIT
        emotionView.setEmotionEditText(contentEdit);
        // Gives the panel and the photo view this activity, so they can work with it.
        sendMsgView.activity = this;
        photoView.setStartObject(this);

        sendMsgView.selectBarText.setOnClickListener(new ForumSendClickListener(this));

        titleEdit.setOnTouchListener(this);
        contentEdit.setOnTouchListener(this);

        // Image changes in the photo view are reported to ForumImageListener, which holds this
        // activity.
        sendMsgView.photoView.setChangeListener(new ForumImageListener(this));
    }

    private void initTopicMode() {
        // Each mode starts with the title and divider hidden. Types 2 and 3 show them again only
        // when the loaded text has a title and hasTitle is set.
        dialog.setListener(new ForumCloseListener(this));
        titleEdit.setVisibility(View.GONE);
        devierLineView.setVisibility(View.GONE);
        contentEdit.setHint("内容");

        if (reqType == 0 || reqType == 4) {
            intentForumId = getIntent().getStringExtra("tag_forum_id");
            intentForumName = getIntent().getStringExtra("tag_topic_name");
            String defForumId = CommonStatus.getDefaultForumFid(this);
            String defForumName = CommonStatus.getDefaultForumName(this);
            barType = CommonStatus.getDefaultForumType(this);

            translateTitle = getIntent().getStringExtra("tag_question_translate_title");
            // The saved default forum wins only when both its id and its name are non-empty. For
            // example, a default id with an empty name falls back to the intent forum.
            if (!TextUtils.isEmpty(defForumId) && !TextUtils.isEmpty(defForumName)) {
                forumFid = defForumId;
                forumName = defForumName;
            } else {
                forumFid = intentForumId;
                forumName = intentForumName;
            }
            if (reqType == 4) {
                sendType = 3;
            } else {
                sendType = 1;
            }

            updateTitleByType();
            sendMsgView.locationLayout.setVisibility(View.GONE);
            sendMsgView.selectBarText.setVisibility(View.VISIBLE);
            sendMsgView.selectBarText.setText(TextUtils.isEmpty(forumName) ? "请选择车轮会" : forumName);
            // Restores the latest draft of the same kind so an unfinished post can go on.
            // fillFromDraft leaves the toolbar title and hint that updateTitleByType just set.
            draft = WelfareApplication.getShareManager().getLatestDraftByType(sendType);
            if (draft != null) {
                fillFromDraft(draft, barType);
            }
        } else if (reqType == 6) {
            // Type 6 takes the saved default forum with no fallback to the intent, always uses
            // question mode and puts the translated text into the content; no draft is looked up.
            forumFid = CommonStatus.getDefaultForumFid(this);
            forumName = CommonStatus.getDefaultForumName(this);
            barType = CommonStatus.getDefaultForumType(this);
            translateTitle = getIntent().getStringExtra("tag_question_translate_title");
            sendType = 3;
            sendMsgView.selectBarText.setVisibility(View.VISIBLE);
            sendMsgView.selectBarText.setText(TextUtils.isEmpty(forumName) ? "请选择车轮会" : forumName);

            updateTitleByType();
            if (!TextUtils.isEmpty(translateTitle)) {
                contentEdit.setText(translateTitle);
            }
        }

        else if (reqType == 1) {
            // Type 1 takes the forum straight from the intent and ignores the saved default.
            forumFid = getIntent().getStringExtra("tag_forum_id");
            forumName = getIntent().getStringExtra("tag_topic_name");
            barType = getIntent().getIntExtra("tag_bar_type", 0);

            topicType = getIntent().getIntExtra("tag_topic_type", DEFAULT_TOPIC_TYPE);
            if (topicType == QUESTION_TOPIC_TYPE) {
                sendType = 3;
            } else {
                sendType = 1;
            }
            updateTitleByType();
            draft = WelfareApplication.getShareManager().getLatestDraftByType(sendType);
            if (draft != null) {
                fillFromDraft(draft, barType);
            }
        } else if (reqType == 2) {
            draftId = getIntent().getIntExtra("tag_draft_id",
                    -1);
            // getDraft may return null; applyDraftType and the title check below both allow for
            // that.
            draft = WelfareApplication.getShareManager().getDraft(draftId);
            applyDraftType(draft);

            if (draft != null) {
                if (!TextUtils.isEmpty(draft.getTitle())) {
                    if (hasTitle) {
                        titleEdit.setVisibility(View.VISIBLE);
                        devierLineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        else if (reqType == 3) {
            // The forum and the form fields come from the topic being edited, and the location row
            // is hidden.
            topicModel = getIntent().getParcelableExtra("tag_topic_model");
            if (topicModel == null) {
                finish();
            }
            sendMsgView.locationLayout.setVisibility(View.GONE);
            forumFid = topicModel.getFid();
            forumName = topicModel.getForum_name();
            applyTopicModel(topicModel);
            if (topicModel != null) {
                if (!TextUtils.isEmpty(topicModel.getTitle())) {
                    if (hasTitle) {
                        titleEdit.setVisibility(View.VISIBLE);
                        devierLineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        else if (reqType == 7) {
            // Activity mode: pubType is stored, and the cached activity parameters are reloaded
            // with the forum id from the intent put over them.
            pubType = getIntent().getIntExtra("tag_pub", 0);
            activityParam = ActParamCache.loadActParam(this);
            activityParam.setFid(getIntent().getStringExtra("tag_forum_id"));
            getToolbar().setTitle("发起活动");
            contentEdit.setHint("请输入活动介绍(不少于20字)\n介绍越详细越容易吸引车友参与");
            sendMsgView.stopLocationListening();
            sendMsgView.locationLayout.setSelected(false);
            sendMsgView.locationIcon.setVisibility(View.GONE);
            sendMsgView.selectBarText.setVisibility(View.VISIBLE);
            sendMsgView.selectBarText
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.g_text_size_medium));
            sendMsgView.locationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                    R.dimen.g_text_size_medium));
            // start_time is kept in seconds, so it is scaled to milliseconds: a stored 1700000000
            // becomes 1700000000000.
            if (activityParam.getStart_time() != 0) {
                setStartTime(activityParam.getStart_time() * 1000);
            } else {
                sendMsgView.selectBarText.setText("选择活动开始时间");
            }
            if (TextUtils.isEmpty(activityParam.getLocation())) {
                sendMsgView.locationText.setText("添加活动地点");
            } else {
                sendMsgView.locationText.setText(activityParam.getLocation());
            }
            if (TextUtils.isEmpty(activityParam.getContent())) {
                contentEdit.setText("");
            } else {
                contentEdit.setText(activityParam.getContent());
            }
            // In activity mode the forum selector text becomes a start-time picker, and the
            // location row gets its own click listener.
            sendMsgView.selectBarText.setOnClickListener(new ForumTimeSelectClickListener(this));
            sendMsgView.locationLayout.setOnClickListener(new ForumEmptyClickListener(this));
            sendType = 5;
            draft = WelfareApplication.getShareManager().getLatestDraftByType(sendType);
            if (draft != null) {
                fillFromDraft(draft, barType);
            }

        }

    }

    /**
     * Formats as month-day hour:minute with the default locale and time zone; the value is logged
     * under the tag "time" first.
     */
    private String formatTime(long time) {
        Log.v("time", time + "");
        SimpleDateFormat sf = new SimpleDateFormat();
        sf.applyPattern("MM-dd HH:mm");
        return sf.format(new Date(time));
    }

    /**
     * index follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; any other value
     * returns null.
     */
    public static String getWeekdayName(int index) {
        String weekday = null;
        switch (index) {
            case 1:
                weekday = "(周日)";
                break;
            case 2:
                weekday = "(周一)";
                break;
            case 3:
                weekday = "(周二)";
                break;
            case 4:
                weekday = "(周三)";
                break;
            case 5:
                weekday = "(周四)";
                break;
            case 6:
                weekday = "(周五)";
                break;
            case 7:
                weekday = "(周六)";
                break;
        }

        return weekday;
    }

    /**
     * A zero time is ignored and the earlier startCalendar stays.
     */
    void setStartTime(long time) {
        if (time != 0) {
            startCalendar = toCalendar(time);
            updateStartTimeText();
        }
    }

    /**
     * Returns null for zero or negative times, so callers must check it before use.
     */
    private Calendar toCalendar(long timeInMillis) {
        Calendar mCalendar = null;
        if (timeInMillis > 0) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(timeInMillis);
        }

        return mCalendar;
    }

    /**
     * Writes the formatted time followed by the weekday label into the selector text; nothing
     * happens while startCalendar is null.
     */
    private void updateStartTimeText() {
        if (startCalendar != null) {
            String time = formatTime(startCalendar.getTimeInMillis());
            sendMsgView.selectBarText.setText(time + getWeekdayName(startCalendar.get(Calendar.DAY_OF_WEEK)));
        }
    }

    /**
     * Only kinds 3 and 1 change the toolbar and hint. Kind 5 keeps what the activity branch set.
     */
    private void updateTitleByType() {
        if (sendType == 3) {
            getToolbar().setTitle("急问");
            contentEdit.setHint("问题描述(每条急问将花费10车轮币)");

        } else if (sendType == 1) {
            getToolbar().setTitle("新话题");
            contentEdit.setHint("内容");
        }
    }

    /**
     * Loads the draft's title, content, voice and images into the form. Image urls are appended to
     * the photo view's list, so loading the same draft twice lists its images twice.
     */
    public void fillFromDraft(ForumDraftModel draft, int barType) {
        if (draft != null) {
            draftImages = WelfareApplication.getShareManager().listImagesByDraft(draft.getDid());
            titleEdit.setText(TextUtil.safeText(draft.getTitle()));
            contentEdit.setText(TextUtil.safeText(draft.getContent()));
            String voicePath = draft.getVoicePath();
            if (!TextUtils.isEmpty(voicePath)) {
                sendMsgView.voiceView.setVoice(draft.getVoiceSec(),
                        voicePath);
            }
            if (draftImages != null && draftImages.size() != 0) {
                cameraNumTextView.setVisibility(View.VISIBLE);
                cameraNumTextView.setText(String.valueOf(draftImages.size()));
                for (int i = 0; i < draftImages.size(); i++) {
                    sendMsgView.photoView.getImgUris().add(draftImages.get(i).getImageUrl());
                }
            }
        }
    }

    /**
     * Like fillFromDraft, but it also takes the forum id and sets the toolbar and hint from the
     * draft's stype. Stype 2 is a reply with no title, and any other stype only restores voice and
     * images. forumName is not taken from the draft.
     */
    private void applyDraftType(ForumDraftModel draft) {

        if (draft != null) {
            forumFid = draft.getFid();
            if (draft.getStype() == 3) {
                getToolbar().setTitle("急问");
                contentEdit.setHint("问题描述(每条急问将花费10车轮币)");
                titleEdit.setText(TextUtil.safeText(draft.getTitle()));
                contentEdit.setText(TextUtil.safeText(draft.getContent()));
            } else if (draft.getStype() == 1) {
                getToolbar().setTitle("新话题");
                contentEdit.setHint("内容");
                titleEdit.setText(TextUtil.safeText(draft.getTitle()));
                contentEdit.setText(TextUtil.safeText(draft.getContent()));
            } else if (draft.getStype() == 2) {
                getToolbar().setTitle("回复");
                contentEdit.setHint("内容");
                titleEdit.setVisibility(View.GONE);
                devierLineView.setVisibility(View.GONE);
                contentEdit.setText(TextUtil.safeText(draft.getContent()));
            }

            String voicePath = draft.getVoicePath();
            if (!TextUtils.isEmpty(voicePath)) {
                sendMsgView.voiceView.setVoice(draft.getVoiceSec(), voicePath);
            }

            draftImages = WelfareApplication.getShareManager().listImagesByDraft(draft.getDid());
            if (draftImages != null && draftImages.size() != 0) {
                cameraNumTextView.setVisibility(View.VISIBLE);
                cameraNumTextView.setText(String.valueOf(draftImages.size()));
                for (int i = 0; i < draftImages.size(); i++) {
                    sendMsgView.photoView.getImgUris().add(draftImages.get(i).getImageUrl());
                }
            }
        }
    }

    /**
     * Classify "2" is a question. Classify "1" is an activity when bit 0x800 of the parsed type is
     * set, and a topic otherwise: for example type "2049" gives 2049 & 0x800 = 2048, so it is an
     * activity.
     */
    private void applyTopicModel(ForumTopicModel topicModel) {
        if (topicModel != null) {
            forumFid = topicModel.getFid();
            if ("2".equals(topicModel.getClassify())) {
                getToolbar().setTitle("编辑急问");
                contentEdit.setHint("问题描述(每条急问将花费10车轮币)");
                titleEdit.setText(TextUtil.safeText(topicModel.getTitle()));
                contentEdit.setText(TextUtil.safeText(topicModel.getContent()));
            } else if ("1".equals(topicModel.getClassify())) {
                if ((TextUtil.parseInt(topicModel.getType())
                        & 0x800) == 2048) {
                    getToolbar().setTitle("编辑活动");
                    contentEdit.setHint("内容");
                } else {
                    getToolbar().setTitle("编辑话题");
                    contentEdit.setHint("内容");
                }
                titleEdit.setText(TextUtil.safeText(topicModel.getTitle()));
                contentEdit.setText(TextUtil.safeText(topicModel.getContent()));
            }

            imageUrls = new ArrayList<>();
            List<ImageModel> models = topicModel.getImg();
            if (models != null && models.size() != 0) {
                for (ImageModel imageModel : models) {
                    if (imageModel != null) {
                        imageUrls.add(imageModel.getUrl());
                    }
                }
            }

            if (imageUrls != null && imageUrls.size() != 0) {
                cameraNumTextView.setVisibility(View.VISIBLE);
                cameraNumTextView.setText(String.valueOf(imageUrls.size()));
                photoView.getImgUris().addAll(imageUrls);
            }
            // Voice is restored only when the media has a non-empty url; the sound time string is
            // parsed to seconds.
            if (null != topicModel.getMedia()) {
                String voicePath = topicModel.getMedia().getUrl();
                if (!TextUtils.isEmpty(voicePath)) {
                    sendMsgView.voiceView.setVoice(
                            TextUtil.parseInt(topicModel.getMedia().getSound_time()),
                            voicePath);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == titleEdit) {
            if (isForumPanelShowing(sendMsgView.componentFlipper)) {
                componentFlipper.setVisibility(View.GONE);
            }
            hideSoftInput();
            sendMsgView.setEditTextForEmotion(titleEdit);
            sendMsgView.hidePanel(v);
        } else if (v == contentEdit) {
            if (isForumPanelShowing(componentFlipper)) {
                componentFlipper.setVisibility(View.GONE);
            }
            hideSoftInput();
            sendMsgView.setEditTextForEmotion(contentEdit);
            sendMsgView.hidePanel(v);
        }
        return false;
    }

    /**
     * Requires a forum id; an empty string passes this check because only null is rejected. The
     * draft is stored with state 1 before the broadcast and before the submit service starts.
     * The send menu sets finishHandled first, so finish() does not save the draft again.
     */
    public void sendTopic() {
        if (forumFid == null) {

            // Makes the forum selector hint blink so the user sees a forum is needed.
            sendMsgView.animaBarText.setVisibility(View.VISIBLE);

            // 动画闪动选车友车轮会
            Animation a = AnimationUtils.loadAnimation(this, R.anim.anim_select_bar_aphla);
            a.setAnimationListener(new ForumAnimationEndListener(this));
            sendMsgView.animaBarText.startAnimation(a);
            ToastUtil.showShortToast(this, "还没有选择车轮会");
            return;
        }

        String content = contentEdit.getOriginalText().toString();
        String title = titleEdit.getOriginalText().toString();

        if (!PostValidator.validateContent(this, title, content)) {
            return;
        }

        photoView.getImgUris();
        // An existing draft is updated in place and keeps its id; otherwise a new one is inserted.
        if (draft != null) {
            updateDraft(draft, 1);
        } else {
            if (!saveDraft(1)) {
                return;
            }
        }

        // The broadcast action depends on sendType: topics for 1 and questions for 3.
        Intent intent = null;
        if (sendType == 1) {
            intent = new Intent("receiver_type_topics");
        } else if (sendType == 3) {
            intent = new Intent("receiver_type_question");
        }

        localBroadcastManager.sendBroadcast(intent);

        // Stores a selection status of 2, then opens the forum area screen before this one
        // finishes.
        CommonStatus.setInt(this, "forums_save_select_status_type", 2);
        ForumMainAreaActivity.start(this, "4984");
        finish();

        Intent service = new Intent(this, ServiceSubmitTopic.class);
        startService(service);
    }

    /**
     * Builds a fresh draft model from the current form and inserts it.
     */
    private boolean saveDraft(int state) {
        ForumDraftModel draft = new ForumDraftModel();
        fillDraftFields(draft, state);
        WelfareApplication.getShareManager().insertDraft(draft);
        return true;
    }

    private void updateDraft(ForumDraftModel draft, int state) {
        fillDraftFields(draft, state);
        WelfareApplication.getShareManager().updateDraft(draft);
    }

    /**
     * State is 1 when the post is submitted and 32 when an unsent post is kept on finish. pub is
     * set only for request types 0 and 4. The voice fields change only when media is present, so a
     * draft keeps its old voice otherwise. stype mirrors sendType for 1, 3 and 5.
     */
    private void fillDraftFields(ForumDraftModel draft, int state) {
        if (draft != null) {
            String title = titleEdit.getOriginalText().toString();
            String content = contentEdit.getOriginalText().toString();
            draft.setContent(content);
            draft.setTitle(title);
            draft.setCtime(System.currentTimeMillis());
            draft.setBname(forumName);
            draft.setFid(forumFid);
            final List<String> paths = photoView.getImgUris();
            draft.setImgPath(paths);
            draft.setState(state);
            if (reqType == 0 || reqType == 4) {
                draft.setPub(1);
            }
            draft.setUid(UserSession.getUserId2(this));
            Media data = sendMsgView.voiceView.getMediaData();
            if (data != null) {
                draft.setVoicePath(data.getUrl());
                draft.setVoiceSec(data.getVoiceTime());
            }
            if (sendType == 1) {
                draft.setStype(1);
            } else if (sendType == 3) {
                draft.setStype(3);
            } else if (sendType == 5) {
                draft.setStype(5);
            }
        }
    }

    /**
     * Does nothing when draft is null. Stype 1 and 3 are checked as title plus content. Any other
     * stype is checked as a reply, with the images and voice passed to the validator. After that
     * the draft is marked state 1, the submit service starts, and the question action is broadcast
     * whatever the stype.
     */
    public void updateDraftAndFinish() {
        if (draft != null) {
            final String title;
            final String content;

            if (draft.getStype() == 3) {
                title = titleEdit.getOriginalText().toString();
                content = contentEdit.getOriginalText().toString();
                if (!PostValidator.validateContent(this, title, content)) {
                    return;
                }
            } else if (draft.getStype() == 1) {
                title = titleEdit.getOriginalText().toString();
                content = contentEdit.getOriginalText().toString();
                if (!PostValidator.validateContent(this, title, content)) {
                    return;
                }
            } else {
                title = "";
                content = contentEdit.getOriginalText().toString();
                if (!PostValidator.validateReply(this, content, photoView.getImgUris(),
                        sendMsgView.voiceView.getMediaData())) {
                    return;
                }
            }

            Media data = sendMsgView.voiceView.getMediaData();
            if (data != null) {
                draft.setVoicePath(data.getUrl());
                draft.setVoiceSec(data.getVoiceTime());
            }
            draft.setTitle(title);
            draft.setContent(content);
            draft.setImgPath(photoView.getImgUris());
            draft.setCtime(System.currentTimeMillis());
            draft.setState(1);

            WelfareApplication.getShareManager().updateDraft(draft);

            Intent service = new Intent(this, ServiceSubmitTopic.class);
            startService(service);

            localBroadcastManager.sendBroadcast(new
                    Intent("receiver_type_question"));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open panel first and leaves the screen only when no panel is showing.
        if (isForumPanelShowing(componentFlipper)) {
            componentFlipper.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True only while componentFlipper is visible.
     */
    private boolean isForumPanelShowing(View view) {
        boolean show = false;
        if (componentFlipper.getVisibility() == View.VISIBLE) {
            show = true;
        }

        return show;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoView gets every result first, so its own picker results are handled whatever the
        // code.
        photoView.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 is the forum picker. When the bundle is missing, the previous forum stays
            // but is still saved again as the default.
            if (requestCode == 100) {
                Bundle bundle = data.getBundleExtra("tag_bundle_forum");
                if (bundle != null) {
                    forumFid = bundle.getString("tag_forum_id");
                    forumName = bundle.getString("tag_topic_name");
                }
                setForumInfo(forumName, forumFid, barType);

            } else if (requestCode == 101) {
                if (activityParam != null) {
                    sendMsgView.locationText.setText(TextUtil.safeText(activityParam.getLocation()));
                }
            }
        }

    }

    /**
     * Clears the toolbar title and saves the choice as the default forum, which request types 0, 4
     * and 6 read the next time they open.
     */
    public void setForumInfo(String name, String fid, int barType) {
        getToolbar().setTitle("");
        if (draft != null) {
            draft.getTagId();
        }
        sendMsgView.selectBarText.setText(TextUtil.safeText(name));
        CommonStatus.saveDefaultForum(this.getBaseContext(), name, fid, barType);
    }

    /**
     * Looks up forums matching text, with 25 as the third argument; the handler gets both this
     * activity and the caller's context.
     */
    public void loadForums(Context context, String text) {
        ForumApi.getForums(this, text, 25, null,
                new ForumListResponseHandler(this, context));
    }

    /**
     * Sorts the list in place with a comparator that is given the map of joined bars from
     * BarInfoPrefs.
     */
    void sortForums(List<ForumModel> forums) {
        Map joinedBars = BarInfoPrefs.getAllBarInfo(this);

        Collections.sort(forums, new ForumFollowComparator(this, joinedBars));

        if (forums.size() > 1 && forums.get(0).getHost() == 1
                && forums.get(1).getHost() == 1) {

        }
    }

    /**
     * Trims the content editor's text. When it is empty, the title editor's text must not be
     * empty. When it has text, its length by TextLengthUtils must be at most 3000. Then submitNext
     * runs.
     */
    public void checkContentAndSubmit() {
        String title = contentEdit.getOriginalText().toString();
        String content = titleEdit.getOriginalText().toString();

        if (title != null) {
            title = title.trim();
        }

        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShortToast(this, "内容不能为空");
                return;
            }
        } else {
            if (TextLengthUtils.getCharLength(title) > 3000) {
                ToastUtil.showShortToast(this, "内容不能多于3000个字");
                return;
            }
        }

        submitNext();
    }

    /**
     * Uses the topic's own fid and tid, not forumFid; uploadedUrls is null when no image was
     * processed.
     */
    void submitTopicEdit(final String contentId) {
        final String content = contentEdit.getOriginalText().toString();
        final String title = titleEdit.getOriginalText().toString();
        ForumApi.editTopic(topicModel.getFid(), topicModel.getTid(), title, content, uploadedUrls,
                contentId, null, new SendTopicResponseHandler(this));

    }

    /**
     * Checks run in order: start time set, start time not in the past (both in seconds),
     * coordinates not exactly zero with a non-empty location, and content at least 20 chars by
     * String.length. For example, 19 characters are rejected. Only then are the photo view images
     * taken and submitNext started; a null activityParam does nothing.
     */
    public void validateActivity() {
        if (activityParam != null) {
            if (activityParam.getStart_time() == 0) {
                ToastUtil.showShortToast(this, "请选择活动开始时间");
            } else if (activityParam.getStart_time() < System.currentTimeMillis() / 1000) {
                ToastUtil.showShortToast(this, "活动开始时间无效");
            } else if (activityParam.getA_lat() == 0 || activityParam.getA_lng() == 0
                    || TextUtils.isEmpty(activityParam.getLocation())) {
                ToastUtil.showShortToast(this, "活动地址不能为空");
            } else {
                String content = contentEdit.getOriginalText().toString();
                if (TextUtils.isEmpty(content) || content.length() < 20) {
                    ToastUtil.showLongToast(this, "活动描述至少需要20个字");
                } else {
                    imageUrls = photoView.getImgUris();
                    submitNext();
                }
            }
        }
    }

    public void onTagChanged(String tagid) {
    }

    /**
     * A missing file, or any exception while starting the upload, shows the same failure message
     * in the dialog.
     */
    private void uploadVoice(long time, String path) {
        File file = new File(path);
        if (!file.exists()) {
            dialog.showFailDelayed("音频文件没有找到", false);
        } else {
            try {
                ForumApi.uploadSecureFile(time, file, new UploadVoiceResponseHandler(
                        this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                dialog.showFailDelayed("音频文件没有找到", false);
            } catch (Exception e) {
                dialog.showFailDelayed("音频文件没有找到", false);
            }
        }
    }

    // Uploads the local images one at a time, then the voice, then submits.
    final void submitNext() {
        // The loading dialog is shown again on each call, including the recursive ones for remote
        // urls.
        dialog.showLoading("提交中..");
        // With no images, the voice is uploaded if present. Otherwise type 3 submits the edit
        // right away and type 7 calls onTagChanged.
        if (imageUrls == null || imageUrls.size() == 0) {
            Media data = sendMsgView.voiceView.getMediaData();
            if (data != null) {
                uploadVoice(data.getVoiceTime(), data.getUrl());
            } else {
                if (reqType == 3) {
                    submitTopicEdit(null);
                } else if (reqType == 7) {
                    onTagChanged(null);
                }
            }
            return;
        }
        // Every image has been processed, so the same voice-or-submit step follows.
        if (uploadIndex >= imageUrls.size()) {
            Media data = sendMsgView.voiceView.getMediaData();
            if (data != null) {
                uploadVoice(data.getVoiceTime(), data.getUrl());
            } else {
                if (reqType == 3) {
                    submitTopicEdit(null);
                } else if (reqType == 7) {
                    onTagChanged(null);
                }
            }

        } else {
            final String imageUrl = imageUrls.get(uploadIndex);
            if (imageUrl.startsWith("http://")) {
                if (uploadedUrls == null)
                    uploadedUrls = new ArrayList<>();
                uploadIndex = uploadIndex + 1;
                uploadedUrls.add(imageUrl);
                submitNext();
                return;
            }
            InputStream input = ImageCompressor.loadCompressedStream(this, imageUrl);
            int sz = 0;
            // Size code 2 is sent for a single image and 3 for several; uploadStream receives it
            // with the "temp" label.
            if (imageUrls.size() == 1) {
                sz = 2;
            } else if (imageUrls.size() > 1) {
                sz = 3;
            }
            ForumApi.uploadStream(input,
                    new UploadImageResponseHandler(this), "temp", sz);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice playback when the screen leaves the foreground.
        VoiceRecorder.getInstance().stopPlay();
    }

    @Override
    public void finish() {
        // Types 0, 1, 4 and 7 keep the unsent post as a state-32 draft. Type 7 also caches the
        // activity parameters for the next visit.
        if (!finishHandled
                && (reqType == 1 || reqType == 0 || reqType == 4 || reqType == 7)) {

            if (draft != null) {
                updateDraft(draft, 32);
            } else {
                saveDraft(32);
            }
            if (reqType == 7) {
                ActParamCache.saveActParam(this, activityParam);
            }
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the photo view's images and releases the panel before the base teardown.
        photoView.clearPhotos();
        sendMsgView.release();
        super.onDestroy();
    }

}

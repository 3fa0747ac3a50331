/*
 * Dialog-style screen for writing a reply with text, emoticons, voice and photos. initViews reads
 * the launch extras, loads any unfinished draft matching topics and quoteId, wires the SendMsgView
 * input panel and refills it from the draft. submit validates the input, stores it as a draft in
 * state 1 and starts ServiceSubmitTopic. Closing without sending instead stores it in state 32 and
 * returns counts and text to the caller. The sent flag tells these two paths apart, since finish
 * runs in both.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.model.chelun.Media;
import cn.branonex.chelunwelfare.view.chelun.ForumEditText;
import cn.branonex.chelunwelfare.view.chelun.SendMsgView;
import cn.branonex.chelunwelfare.view.chelun.TakePhotoView;

import ui.base.BaseActivity;
import app.util.TextUtil;
import app.util.ToastUtil;
import app.store.PostValidator;

import java.util.List;

public class SendTopicDialogActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activit_dialog_reply;
	}

	/**
	 * Clicks are handled by the listener objects set in initViews, so this override does nothing.
	 */
	@Override
	public void onClick(View v) {

	}

	private int clickType;
	/**
	 * Defaults to 2 when the extra is absent, and none of the static start methods put it. The
	 * value 6 changes the results that finish returns.
	 */
	private int sendTopicType;
	private String authId;
	private String quoteId;
	private String forumName;
	private String tipsMsg;
	String topics;
	private View cancelBtn;
	private View sureBtn;
	/**
	 * Null when no unfinished draft was found. submit and finish then insert a new draft instead
	 * of updating this one.
	 */
	ForumDraftModel draftModel;
	SendMsgView sendMsgView;
	private TextView replyTitleView;
	ForumEditText contentEditText;
	private ImageView toggleView;
	TextView photoCountView;
	private ViewFlipper flipper;
	List<ForumDraftModel.Image> draftImages;
	private TakePhotoView photoView;
	/**
	 * Set by submit just before its finish call, so finish skips saving the text as an unsent
	 * draft.
	 */
	boolean sent;

	@Override
	protected void initViews() {
		authId = getIntent().getStringExtra("tag_send_dialog_auth_id");
		topics = getIntent().getStringExtra("tag_send_dialog_topics");
		quoteId = getIntent().getStringExtra("tag_send_dialog_quote_id");
		tipsMsg = getIntent().getStringExtra("tag_send_dialog_tips_msg");
		forumName = getIntent().getStringExtra("tag_send_dialog_forum_name");
		clickType = getIntent().getIntExtra("tag_send_dialog_click_type", 0);
		sendTopicType = getIntent().getIntExtra("tag_send_dialog_send_topic_type", 2);
		// Either key may be null; quoteId is null, for instance, when the screen was opened
		// through startWithoutQuote.
		draftModel = WelfareApplication.getShareManager().findUnfinishedDraft(topics, quoteId);

		cancelBtn = findViewById(R.id.cance_btn);
		sureBtn = findViewById(R.id.sure_btn);
		replyTitleView = (TextView) findViewById(R.id.lc_tv);
		contentEditText = (ForumEditText) findViewById(R.id.reply_content_tv);
		sendMsgView = (SendMsgView) findViewById(R.id.send_msg_view);

		// Must run after sendMsgView is found and before fillDraft, which uses the photoCountView
		// assigned here.
		initInputViews();

		contentEditText.setOnClickListener(new FocusClickListener(this));
		cancelBtn.setOnClickListener(new CancelClickListener(this));
		sureBtn.setOnClickListener(new SendClickListener(this));
		sendMsgView.photoView.setChangeListener(new TakePhotoListener(this));

		// Click type 1 opens the voice panel and 2 opens the photo panel, and both make the text
		// field non-focusable. 0, the default, opens nothing.
		switch (clickType) {
		case 1:
			sendMsgView.voiceLayout.performClick();
			contentEditText.setFocusable(false);
			break;
		case 2:
			sendMsgView.photoButton.performClick();
			contentEditText.setFocusable(false);
			break;
		default:
			break;
		}

		fillDraft();
	}

	/**
	 * 初始化输入按钮等
	 */
	private void initInputViews() {
		sendMsgView.activity = this;
		toggleView = sendMsgView.emotionButton;
		photoCountView = sendMsgView.cameraNum;
		flipper = sendMsgView.componentFlipper;
		photoView = sendMsgView.photoView;
		// photoView gets this activity as its start object. Results for this activity are
		// forwarded to photoView in onActivityResult.
		photoView.setStartObject(this);

		sendMsgView.setEditTextForEmotion(contentEditText);

		// 延迟500毫秒执行
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 500);

		// A null tips message falls back to the default reply title.
		if (tipsMsg != null) {
			replyTitleView.setText(tipsMsg);
		} else {
			replyTitleView.setText("回复");
		}
	}

	private void fillDraft() {
		// 如果有草稿箱
		if (draftModel != null) {
			// The draft stores the original text, which TextUtil.formatContent reformats for
			// display.
			contentEditText.setText(TextUtil.formatContent(draftModel.getContent()));

			// 如果有语音
			String voicePath = draftModel.getVoicePath();
			// A voice clip is restored only when its path is non-empty, together with its saved
			// length.
			if (!TextUtils.isEmpty(voicePath)) {
				sendMsgView.voiceView.setVoice(draftModel.getVoiceSec(), voicePath);
			}

			// 如果有图片
			draftImages = WelfareApplication.getShareManager().listImagesByDraft(draftModel.getDid());
			// Image URLs are appended to photoView's own list, so a later save writes them back
			// into the draft's imgPath. For example, a draft with 3 images shows a count of 3.
			if (draftImages != null && draftImages.size() != 0) {
				photoCountView.setVisibility(View.VISIBLE);
				photoCountView.setText(String.valueOf(draftImages.size()));
				for (int i = 0; i < draftImages.size(); i++) {
					sendMsgView.photoView.getImgUris().add(draftImages.get(i).getImageUrl());
				}
			}
		}
	}

	/**
	 * 提交回复
	 */
	public void submit(String quote) {
		// 判断用户是否已经登录
		if (!UserSession.isLoggedIn(this)) {
			// A user who is not logged in returns silently, and nothing is saved.
			return;
		}
		// A null quote shows a retry toast. The value itself is not read after this check.
		if (quote == null) {
			ToastUtil.showShortToast(this, "发送失败,请稍后重试");
			return;
		}
		// Uses getOriginalText rather than the displayed text, matching what fillDraftModel
		// stores.
		String content = contentEditText.getOriginalText().toString();
		// 校验发表话题内容有效性
		if (!PostValidator.validateReply(getBaseContext(), content, photoView.getImgUris(),
		                                 sendMsgView.voiceView.getMediaData())) {
			// Text, image URIs and voice data are validated together. A failure leaves the dialog
			// open with nothing saved.
			return;
		}
		// 保存草稿
		if (draftModel == null) {
			// State 1 marks the draft for sending. If topics is null, saveNewDraft only shows a
			// toast and stores nothing, yet the service is still started below.
			saveNewDraft(1);
		} else {
			updateDraft(draftModel, 1);
		}

		// sent must be true before finish runs below, or finish would overwrite the draft with
		// state 32.
		sent = true;
		// 启动提交数据的Service
		startService(new Intent(this, ServiceSubmitTopic.class));
		// 关闭回复编辑框
		contentEditText.setText("");
		// The input panel is cleared and hidden before finishing; the saved draft already holds
		// the content.
		toggleView.setSelected(false);
		flipper.setVisibility(View.GONE);
		hideSoftInput();
		photoCountView.setVisibility(View.GONE);
		photoView.clearPhotos();
		finish();
	}

	private void saveNewDraft(int state) {
		// A new draft needs topics, which fillDraftModel stores as its tid.
		if (topics == null) {
			ToastUtil.showShortToast(this, "发送失败,请稍后重试");
			return;
		}
		// The inserted model is a local object and is not assigned to the draftModel field.
		ForumDraftModel draftModel = new ForumDraftModel();
		fillDraftModel(draftModel, state);
		WelfareApplication.getShareManager().insertDraft(draftModel);
	}

	private void updateDraft(ForumDraftModel draftModel, int state) {
		fillDraftModel(draftModel, state);
		WelfareApplication.getShareManager().updateDraft(draftModel);
	}

	/**
	 * Overwrites the draft's fields from the current input and launch extras, stamping ctime with
	 * the current time. The quote and voice fields are set only when present, so otherwise their
	 * earlier values stay.
	 */
	private void fillDraftModel(ForumDraftModel draftModel, int state) {
		if (draftModel == null) {
			return;
		}
		draftModel.setContent(contentEditText.getOriginalText().toString());
		draftModel.setCtime(System.currentTimeMillis());
		draftModel.setAuthId(authId);
		draftModel.setTid(topics);
		draftModel.setImgPath(photoView.getImgUris());
		if (quoteId != null) {
			draftModel.setQuote(TextUtil.formatQuote(quoteId));
		}
		Media voice = sendMsgView.voiceView.getMediaData();
		if (voice != null) {
			draftModel.setVoicePath(voice.getUrl());
			draftModel.setVoiceSec(voice.getVoiceTime());
		}
		draftModel.setBname(forumName);
		draftModel.setState(state);
		draftModel.setStype(sendTopicType);
		draftModel.setUid(UserSession.getUserId2(this));
	}

	@Override
	public void finish() {
		// Closing without sending keeps the text as a state 32 draft and reports back. Voice num
		// is 1 or 0 and camera num is the image count, so two photos and one clip give 2 and 1,
		// along with the original text.
		if (!sent) {
			if (draftModel != null) {
				updateDraft(draftModel, 32);
			} else {
				saveNewDraft(32);
			}
			Intent intent = new Intent();
			if (null != sendMsgView.voiceView.getMediaData()) {
				intent.putExtra("result_tag_voice_num", 1);
			} else {
				intent.putExtra("result_tag_voice_num", 0);
			}
			intent.putExtra("result_tag_camera_num", photoView.getImgUris().size());
			intent.putExtra("result_tag_content",
			                contentEditText.getOriginalText().toString());
			// 如果是车友卡的草稿,返回草稿ID告诉上级界面哪个草稿被更新了
			if (sendTopicType == 6) {
				int draftId = WelfareApplication.getShareManager().findDraftIdByAuthId(authId);
				// A result of -1 means no draft matched the auth id, so the draft id extra is left
				// out.
				if (-1 != draftId) {
					intent.putExtra("result_tag_car_card_draft_id", draftId);
				}
			}
			setResult(Activity.RESULT_OK, intent);
		} else {
			// After a send, only type 6 sets a result; other types finish without one.
			if (sendTopicType == 6) {
				Intent intent = new Intent();
				intent.putExtra("result_tag_car_card_reply_start", true);
				setResult(Activity.RESULT_OK, intent);
			}
		}
		// The exit animation is set after super.finish so it takes the place of the default
		// transition.
		super.finish();
		this.overridePendingTransition(R.anim.activity_nothing, R.anim.slide_out_bottom);
	}

	/**
	 * Only this launcher sets a click type. None of the launchers sets an auth id or a send topic
	 * type, so those stay null and 2.
	 */
	public static void startForResult(Fragment fragment, String topics, String forumName,
	                                  String quoteId, String tipsMsg, int clickType,
	                                  int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), SendTopicDialogActivity.class);
		intent.putExtra("tag_send_dialog_topics", topics);
		intent.putExtra("tag_send_dialog_forum_name", forumName);
		intent.putExtra("tag_send_dialog_quote_id", quoteId);
		intent.putExtra("tag_send_dialog_tips_msg", tipsMsg);
		intent.putExtra("tag_send_dialog_click_type", clickType);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void start(Context context, String topics, String forumName, String quoteId,
	                         String tipsMsg) {
		Intent intent = new Intent(context, SendTopicDialogActivity.class);
		intent.putExtra("tag_send_dialog_topics", topics);
		intent.putExtra("tag_send_dialog_forum_name", forumName);
		intent.putExtra("tag_send_dialog_quote_id", quoteId);
		intent.putExtra("tag_send_dialog_tips_msg", tipsMsg);
		context.startActivity(intent);
	}

	/**
	 * Leaves out the quote id, so the draft lookup and the quote field both see null.
	 */
	public static void startWithoutQuote(Context context, String topics, String forumName,
	                                     String tipsMsg) {
		Intent intent = new Intent(context, SendTopicDialogActivity.class);
		intent.putExtra("tag_send_dialog_topics", topics);
		intent.putExtra("tag_send_dialog_forum_name", forumName);
		intent.putExtra("tag_send_dialog_tips_msg", tipsMsg);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the photo view after the base class has handled them.
		sendMsgView.photoView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The null check covers destruction before sendMsgView was assigned.
		if (null != sendMsgView) {
			sendMsgView.release();
		}
		super.onDestroy();
	}
}

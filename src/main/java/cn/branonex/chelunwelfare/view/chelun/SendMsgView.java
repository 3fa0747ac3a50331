/*
 * Composes a message input bar. It inflates its layout into itself, wires voice, photo and emotion
 * tabs to switch a ViewFlipper of panels, updates photo-count and voice badges through listener
 * objects, and shows the current city from LocationTracker. switchPanel uses the selectedTab field
 * to deselect the previous tab, hides the soft input and posts delayed messages that
 * SendMsgHandlerCallback handles. The activity field must be set before a tab is tapped, because
 * hiding the input reads its current focus. The location listener stays registered with the
 * tracker until release or stopLocationListening removes it.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.common.LocationTracker;
import app.store.CommonStatus;
import app.store.LocationPrefs;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.view.RecorderVoiceView;

public class SendMsgView extends LinearLayout {

	public Activity activity;

	/**
	 * Together with laidOut, makes onLayout record lastBottom once: only the first layout pass
	 * after laidOut becomes true stores the top edge.
	 */
	private boolean firstLayout = true;

	public View rootView;
	public int lastBottom;

	/**
	 * A raw value of 150, not converted from dp here.
	 */
	public int maxPanelHeight = 150;

	public TextView cameraNum;
	public TextView selectBarText;
	public TextView animaBarText;
	public View locationLayout;
	public ImageView locationIcon;
	public TextView locationText;
	public LocationTracker locationManager;

	public TakePhotoView photoView;
	public EmotionView emotionView;
	public RecorderVoiceView voiceView;
	public TextView voiceBadgeText;
	public ImageView photoButton;
	public ImageView emotionButton;
	public View voiceLayout;
	public ViewFlipper componentFlipper;
	public View selectedTab;

	public boolean laidOut;

	/**
	 * Mode constants 1 to 4; they are instance finals, not static, so they are read through an
	 * instance.
	 */
	public final int modePhoto = 0x01;
	public final int modeEmotion = 0x02;
	public final int modeVoice = 0x03;
	public final int modeCamera = 0x04;

	// Lets the listener classes query the private panel state.
	static boolean checkPanelShowing(SendMsgView view, View v) {
		return view.isPanelShowing(v);
	}

	public SendMsgView(Context context) {
		super(context);
		initViews(context);
	}

	public SendMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		ViewCompat.setFitsSystemWindows(this, true);
		// With attachToRoot true the returned view is this SendMsgView itself, so the lookups
		// below search its children.
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.include_send_msg_layout, this, true);
		setOrientation(LinearLayout.VERTICAL);

		locationLayout = rootView.findViewById(R.id.location_layout);
		locationText = (TextView) rootView.findViewById(R.id.location_text);
		locationIcon = (ImageView) rootView.findViewById(R.id.location_icon);
		selectBarText = (TextView) rootView.findViewById(R.id.select_bar_tv);
		animaBarText = (TextView) rootView.findViewById(R.id.anima_bar_tv);

		photoButton = (ImageView) rootView.findViewById(R.id.send_photo_iv);
		emotionButton = (ImageView) rootView.findViewById(R.id.send_emotion_icon);
		cameraNum = (TextView) rootView.findViewById(R.id.camera_num);
		componentFlipper = (ViewFlipper) rootView.findViewById(R.id.component);
		emotionView = (EmotionView) rootView.findViewById(R.id.emotion_view);
		photoView = (TakePhotoView) rootView.findViewById(R.id.photo_view);
		voiceLayout = rootView.findViewById(R.id.voice_layout);
		voiceView = (RecorderVoiceView) rootView.findViewById(R.id.voice_view);
		voiceBadgeText = (TextView) rootView.findViewById(R.id.voice_bage_tv);

		voiceLayout
				.setOnClickListener(new SendMsgFirstOptionListener(this));
		photoButton
				.setOnClickListener(new SendMsgSecondOptionListener(this));
		emotionButton
				.setOnClickListener(new SendMsgThirdOptionListener(this));

		photoView
				.setChangeListener(new PhotoCountListener(this));
		voiceView
				.setVoiceChangeListener(new VoiceBadgeListener(this));

		initLocation();
		locationLayout
				.setOnClickListener(new LocationClickListener(this));
	}

	/**
	 * For an unselected tab, this hides the input, posts message 3 after 100 ms, shows child index
	 * in the flipper, selects v and deselects the previous tab. For a tab that is already
	 * selected, it calls hideKeyboard, posts message 4 after 100 ms and deselects v, leaving
	 * selectedTab pointing at v. index must be a valid child index of componentFlipper, and the
	 * flipper's own visibility is not changed here.
	 */
	public void switchPanel(View v, int index) {
		if (!v.isSelected()) {
			
			hideInputMethod();
			handler.sendEmptyMessageDelayed(3, 100);
			componentFlipper.setDisplayedChild(index);

			v.setSelected(true);
			if (selectedTab != null && v != selectedTab) {
				selectedTab.setSelected(false);
			}
			selectedTab = v;
		} else {
			hideKeyboard();
			handler.sendEmptyMessageDelayed(4, 100);
			v.setSelected(false);
		}
	}

	private void initLocation() {
		locationManager = LocationTracker.getInstance(getContext());
		locationManager.addListener(locationListener);
		updateLocationText(getContext());
	}

	/**
	 * Field initialisers run before the constructor body, so locationListener and handler already
	 * exist when initViews uses them.
	 */
	LocationTracker.LocationCallback2 locationListener = new LocationCallbackListener(this);

	public void stopLocationListening() {
		locationManager.removeListener(locationListener);
	}

	/**
	 * new Handler(callback) binds to the looper of the thread that constructs the view.
	 */
	Handler handler = new Handler(new SendMsgHandlerCallback(this));

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// laidOut is not set anywhere in this class, so lastBottom stays 0 until other code sets
		// laidOut to true.
		if (laidOut && firstLayout) {
			lastBottom = top;
			firstLayout = false;
		}
	}

	/**
	 * Four outcomes: a saved city with the enable flag shows the city and deselects the layout; a
	 * saved city without the flag shows a prompt and selects the layout; with no city, a tracker
	 * state equal to 2 shows a locating message and any other state shows a retry message. In the
	 * no-city branches the selected state is left unchanged.
	 */
	public void updateLocationText(Context context) {
		boolean hasEnableFlag = CommonStatus.getBoolean2(context,
				"location_has_enable");
		String currCity = LocationPrefs.getLocationValue(context,
				"pre_location_city", null);
		if (!TextUtils.isEmpty(currCity)) {
			if (hasEnableFlag) {
				locationLayout.setSelected(false);
				locationText.setText(currCity);
			} else {
				locationText.setText("点击添加城市");
				locationLayout.setSelected(true);
			}
		} else {
			if (LocationTracker.getInstance(context).state == 2) {
				locationText.setText("正在定位中...");
			} else {
				locationText.setText("失败,点击重试");
			}
		}
	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * With no focused view, it toggles the soft input only if the input method is accepting text.
	 * With a focused EditText, it hides the input using that view's window token. Any other
	 * focused view leaves the input unchanged, and activity must be non-null.
	 */
	protected void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocusView = activity.getCurrentFocus();
		if (currentFocusView == null) {
			if (imm.isAcceptingText()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		} else if (currentFocusView instanceof EditText) {
			imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private boolean isPanelShowing(View v) {
		return componentFlipper.getVisibility() == View.VISIBLE;
	}

	/**
	 * Besides removing the location listener, this stops any automatic flipping of the panels.
	 */
	public void release() {
		locationManager.removeListener(locationListener);
		componentFlipper.stopFlipping();
	}

	public void setEditTextForEmotion(ForumEditText forumEdit) {
		if (emotionView != null) {
			emotionView.setEmotionEditText(forumEdit);
		}
	}

	/**
	 * Hides the whole flipper and deselects the last tab, so tapping that tab again goes through
	 * switchPanel's not-selected branch and opens its panel.
	 */
	public void hidePanel(View v) {
		componentFlipper.setVisibility(View.GONE);
		if (selectedTab != null) {
			selectedTab.setSelected(false);
		}
	}

}

/*
 * Shows one voice clip as a play button, a loading spinner and a seconds label, with a width that
 * grows with clip length. bindMedia reads the clip's state code and whether the shared
 * VoicePlayManager is bound to this view. From these it chooses the time shown and the display
 * state, and it registers itself as the manager's playing view when playback belongs to it. The
 * other methods are the VoiceView callbacks the manager uses to move the view between loading,
 * normal, playing and stopped.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.DensityUtil;
import app.util.TextUtil;
import app.util.VoicePlayManager;
import app.util.VoiceView;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.Media;

public class MediaView extends RelativeLayout implements VoiceView {

	/**
	 * Refreshed on every measure pass so that other code can read the last measured height.
	 */
	public int measuredHeight;
	public int baseWidth;
	private View container;
	private ImageView voicePlayer;
	private View loadingView;
	public TextView timeText;
	AnimationDrawable playingAnimation;
	private Media media;
	private String viewId;
	private boolean strongRef;

	public MediaView(Context context) {
		super(context);
		init(context);
	}

	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// With attachToRoot true, inflate returns this view, so container is the MediaView itself,
		// and hiding container hides the whole view.
		container = LayoutInflater.from(context).inflate(R.layout.row_media_view_item, this, true);
		voicePlayer = (ImageView) container.findViewById(R.id.voice_player);
		loadingView = container.findViewById(R.id.loading_voice);
		timeText = (TextView) container.findViewById(R.id.voice_time);
		playingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anima_voice_player);

		setBackgroundResource(R.drawable.voice_player_bg);
		// Minimum width before per-second growth; updateWidth adds to it.
		baseWidth = DensityUtil.dipToPx(context, 50);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredHeight = getMeasuredHeight();
	}

	@Override
	public void bindMedia(int width, Media data, VoicePlayManager playManager) {
		if (data != null) {
			this.media = data;
			// State 4 counts as playing only when the manager is bound to this exact view. In that
			// case the label shows getTempTime; otherwise it shows the full clip length.
			if (data.getState() == 4 && playManager.isBoundTo(data, this)) {
				playManager.playingView = this;
				int tmptime = TextUtil.toSeconds(data.getTempTime());
				timeText.setText(tmptime + "″");
			} else {
				int tmptime = TextUtil.toSeconds(data.getSound_time());
				timeText.setText(tmptime + "″");
			}
			updateWidth(TextUtil.toSeconds(data.getSound_time()), width);
			// States 0, 2 and 3 show a stopped play button and state 1 shows the spinner. Any
			// other state shows the animation only while playing through this view.
			if (data.getState() == 3 || data.getState() == 0 || data.getState() == 2) {
				showStopped();
				showNormal();
			} else if (data.getState() == 1) {
				showStopped();
				showLoading();
			} else {
				if (data.getState() == 4 && playManager.isBoundTo(data, this)) {
					playManager.playingView = this;
					showNormal();
					showPlaying();
				} else {
					showStopped();
					showNormal();
				}
			}
		}
	}

	@Override
	public void showLoading() {
		voicePlayer.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showNormal() {
		voicePlayer.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void showPlaying() {
		voicePlayer.setImageDrawable(playingAnimation);
		// The animation drawable is shared within this view, so showStopped must stop it before
		// the static image is shown again.
		playingAnimation.start();
	}

	@Override
	public void showStopped() {
		voicePlayer.setImageResource(R.drawable.bottle_receiver_voice_node_playing003);
		playingAnimation.stop();
	}

	@Override
	public void setVoiceTime(int seconds) {
		timeText.setText(seconds + "”");
	}

	public Media getMedia() {
		return media;
	}

	@Override
	public void setVisibility2(int visibility) {
		setVisibility(visibility);
	}

	@Override
	public boolean isListItem() {
		// Reports the strong-reference setting made with setStrongRef.
		return strongRef;
	}

	public void setStrongRef(boolean strongRef) {
		this.strongRef = strongRef;
	}

	@Override
	public String getViewId() {
		// Without an explicit id, the identity hash code string serves as the id.
		return TextUtils.isEmpty(viewId) ? String.valueOf(hashCode()) : viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	@Override
	public void setClickListener(OnClickListener listener) {
		setOnClickListener(listener);
	}

	/**
	 * The second argument is the available width. A 0-second clip hides the view.
	 */
	private void updateWidth(int sound_time, int top) {
		if (sound_time == 0) {
			container.setVisibility(View.GONE);
		} else {
			container.setVisibility(View.VISIBLE);
			// Width is 50dp plus 2dp per second. At a density of 2, a 30 s clip gives 100 + 30*4 =
			// 220 px. If that exceeds the available width of 200, it becomes 200*2/3 - 40 = 93 px.
			int width = baseWidth + sound_time * DensityUtil.dipToPx(getContext(), 2);
			if (width > top) {
				width = top * 2 / 3 - DensityUtil.dipToPx(getContext(), 20);
			}
			// Requires layout params that already exist, that is, the view must have been added to
			// a parent before binding.
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = width;
			setLayoutParams(params);
		}
	}

}

/*
 * Single shared controller for voice-clip playback. Views register through bind or
 * bindWithCallback, which record the media each view shows and install a VoiceClickListener. A
 * click calls play, which stops any current clip and then plays a local file directly or downloads
 * a remote one through VoiceLoadListener. Playback events return through VoicePlayListenerImpl.
 * View updates are posted to handler as Runnables that first check isBoundTo, because list views
 * get reused for other media. State codes are 0 idle, 1 loading, 2 loaded and 4 playing.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import app.common.Logger;
import storage.AppStorage;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ChattingMessageModel;
import cn.branonex.chelunwelfare.model.chelun.Media;
import cn.branonex.common.voice.VoiceRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoicePlayManager {

	public interface ClickCallback {
		void onClicked();
	}

	private static VoicePlayManager instance;

	/**
	 * The clip most recently chosen by play, kept after it stops until release;
	 * LoadCompleteRunnable compares against it to drop stale downloads.
	 */
	public Media playingMedia;
	public VoiceView playingView;
	/**
	 * Filled only for VoiceMessageView instances whose content view is visible at bind time;
	 * ReadMarkRunnable looks views up here.
	 */
	Map<Media, VoiceMessageView> mediaViewMap;
	/**
	 * 每次播放递增的播放序号
	 */
	public int playId;
	/**
	 * Remaining seconds of the current clip: set from sound_time in showPlaying, counted down by
	 * ProgressRunnable and zeroed on stop or reset.
	 */
	public int playTime;
	/**
	 * Created with no looper argument, so it posts to the thread that first calls getInstance.
	 */
	Handler handler = new Handler();

	Context context;

	/**
	 * Both arrays are keyed by media.hashCode(): viewTexts holds the "hash-viewId" key for
	 * non-list views, and viewRefs holds the view object itself for list items.
	 */
	SparseArray<String> viewTexts = new SparseArray<String>();
	SparseArray<VoiceView> viewRefs = new SparseArray<VoiceView>();

	/**
	 * 消息列表中没有播放的语音
	 */
	List<ChattingMessageModel> unreadMessages;

	private VoicePlayManager(Context context) {
		this.context = context;
	}

	/**
	 * Lazily creates the instance with the application context, falling back to WelfareApplication
	 * when the argument is null; later calls ignore the argument.
	 */
	public static VoicePlayManager getInstance(Context context) {
		if (instance == null) {
            context = context == null ? WelfareApplication.getAppContext(): context;
			instance = new VoicePlayManager(context.getApplicationContext());
		}
		return instance;
	}

	public void play(final Media media, final VoiceView v) {
		if (media == null || v == null) {
			return;
		}

		// State 4 means this media is playing, so a second click stops it and restores its full
		// duration.
		if (media.getState() == 4) {
			media.setState(0);
			media.setTempTime(media.getSound_time());
			resetView(media, v);
			VoiceRecorder.getInstance().stopPlay();
		} else {
			// Stops the other clip before switching. playId rises for each new clip and is passed
			// to VoiceRecorder.startPlay.
			if (isPlaying2()) {
				if (playingMedia != null) {
					playingMedia.setState(0);// 未播放
					playingMedia.setTempTime(playingMedia.getSound_time());
				}
				if (isBoundTo(playingMedia, playingView)) {
					resetView(playingMedia, playingView);
				}
				VoiceRecorder.getInstance().stopPlay();
			}

			this.playingMedia = media;
			this.playingView = v;
			playId++;

			// A non-http URL is taken as a local path and played at once, repeating the steps
			// LoadCompleteRunnable takes after a download.
			if (!media.getUrl().startsWith("http")) {
				media.setState(2);
				if (isBoundTo(media, v)) {
					v.showNormal();
				}

				if (media == playingMedia) {
					playingMedia.setState(4);
					if (isBoundTo(playingMedia, playingView)) {
						playingView.showPlaying();
					}

					playFile(playingView, playingMedia, new File(media.getUrl()));
				}
			} else {
				AppStorage.getInstance().loadFile(media.getUrl(), new VoiceLoadListener(this, media, v));
			}
		}
	}

	void playFile(final VoiceView view, final Media media, File audioFile) {
		if (!VoiceRecorder.getInstance().startPlay(playId, audioFile.getAbsolutePath(), new VoicePlayListenerImpl(this, view, media))) {
			ToastUtil.showShortToast(context, "播放错误");
			resetPlayState();
		}
	}

    public boolean isPlaying2() {
        return VoiceRecorder.getInstance().isPlaying();
    }

	final void resetPlayState() {
		playTime = 0;
		handler.post(new StopPlayRunnable(this));
	}

	void showPlaying(VoiceView v, Media media) {
		if (media != null) {
			media.setState(4);
			playTime = TextUtil.toSeconds(media.getSound_time());
		}

		if (v != null) {
			handler.post(new ShowSelectedRunnable(this, media, v));
		}
	}

	private void resetView(Media media, VoiceView v) {
		if (v != null) {
			int time = TextUtil.toSeconds(media.getSound_time());
			v.setVoiceTime(time);
			v.showNormal();
			v.showStopped();
		}
	}

	public void bind(final int position, Media media, final VoiceView v) {
		bindWithCallback(position, media, v, null);
	}

	public void bindWithCallback(final int position, final Media media, final VoiceView v, final ClickCallback callback) {
		if (media != null) {
			if (v.isListItem()) { // 列表项直接保存View引用
				// A recycled list view may still be registered under its previous media; removing
				// that entry keeps one view from counting as bound to two media.
				int oldIndex = viewRefs.indexOfValue(v);
				if (oldIndex >= 0) {
					viewRefs.removeAt(oldIndex);
				}
				viewRefs.put(media.hashCode(), v);
			} else { // 否则保存由media和View id组成的键
				String seqId = buildViewKey(media, v);
				viewTexts.put(media.hashCode(), seqId);
			}


			if (v instanceof VoiceMessageView) {
				VoiceMessageView messageView = (VoiceMessageView) v;
				if (messageView.contentView.getVisibility() == View.VISIBLE) {
					if (mediaViewMap == null) {
						mediaViewMap = new HashMap<Media, VoiceMessageView>();
					}
					mediaViewMap.put(media, messageView);
				}

			}

			v.setVisibility2(View.VISIBLE);
			v.bindMedia(position, media, this);
			v.setClickListener(new VoiceClickListener(this, callback, v, media));
		} else {
			v.setVisibility2(View.GONE);
		}
	}

	/**
	 * Checks whether v still displays media. A list item must be the exact object stored for the
	 * media's hash, and another view must produce the same hash-viewId key. Null media gives
	 * false, and v must not be null.
	 */
	public boolean isBoundTo(Media media, VoiceView v) {
		boolean result = false;

		if (media != null) {
			if (v.isListItem()) {
				VoiceView vh = viewRefs.get(media.hashCode());
				result = vh != null && vh == v;
			} else {
				String seqId = viewTexts.get(media.hashCode());
				String newSeqId = buildViewKey(media, v);
				result = seqId != null && seqId.equals(newSeqId);
			}
		}

		return result;
	}

	/**
	 * Stops on the calling thread right away, whereas resetPlayState posts StopPlayRunnable.
	 */
	public void stop() {
		playTime = 0;
		VoiceRecorder.getInstance().stopPlay();
		if (playingMedia != null) {
			playingMedia.setTempTime(playingMedia.getSound_time());
			if (playingView != null) {
				if (isBoundTo(playingMedia, playingView)) {
					playingView.showStopped();
					playingView.showNormal();
					playingView.setVoiceTime(TextUtil.toSeconds(playingMedia.getSound_time()));
				}
			}
			playingMedia.setState(0);
		}

		Logger.log("clear");
	}

	public void release() {
		viewTexts.clear();
		viewRefs.clear();
		playingMedia = null;
		playingView = null;

		if (mediaViewMap != null) {
			mediaViewMap.clear();
		}
		unreadMessages = null;
	}

	final String buildViewKey(Media media, VoiceView v) {
		return media.hashCode() + "-" + v.getViewId();
	}
}

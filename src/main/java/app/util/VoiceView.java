/*
 * Display contract that VoicePlayManager drives through its posted Runnables, switching a voice
 * view among normal, loading, playing and stopped displays.
 */
package app.util;

import android.view.View;

import cn.branonex.chelunwelfare.model.chelun.Media;

/**
 * 语音播放所使用的自定义View接口，用以处理在播放、暂停、展示语音时View的不同状态显示方式
 */
public interface VoiceView {

	/**
	 * 正常显示View，对应非播放暂停状态，包括普通显示和下载语音图片时的显示
	 */	
	void showNormal();

	/**
	 * 在下载语音时的显示
	 */
	void showLoading();

	/**
	 * 正在播放语音时所展示的View
	 */
	void showPlaying();

	/**
	 * 暂停语音播放时所展示的View
	 */
	void showStopped();

	/**
	 * The value is in seconds, as produced by TextUtil.toSeconds or the playTime countdown.
	 */
	void setVoiceTime(int time);

	void setVisibility2(int visibility);

	/**
	 * Decides whether VoicePlayManager keys this view by object reference or by getViewId.
	 */
	boolean isListItem();

	String getViewId();

	void setClickListener(View.OnClickListener listener);

	void bindMedia(int position, Media media, VoicePlayManager binder);
}

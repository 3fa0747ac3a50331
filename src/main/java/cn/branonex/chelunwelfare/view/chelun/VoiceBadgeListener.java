/*
 * Shows a badge reading 1 on SendMsgView once a voice recording finishes, whether the result comes
 * as a File or a path, and on reset hides the badge and the voice view's hint.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;
import cn.branonex.chelunwelfare.view.RecorderVoiceView;

import java.io.File;

class VoiceBadgeListener implements RecorderVoiceView.RecordVoiceListener {
	final SendMsgView view;

	VoiceBadgeListener(SendMsgView sendMsgView) {
		this.view = sendMsgView;
	}

	@Override
	public void onRecordFinished(int duration, File file) {
		this.view.voiceBadgeText.setText("1");
		this.view.voiceBadgeText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRecordFinished(int duration, String path) {
		this.view.voiceBadgeText.setText("1");
		this.view.voiceBadgeText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRecordReset() {
		// INVISIBLE keeps the badge's space in the layout, while the hint is removed with GONE.
		this.view.voiceBadgeText.setVisibility(View.INVISIBLE);
		this.view.voiceView.hintView.setVisibility(View.GONE);
	}
}

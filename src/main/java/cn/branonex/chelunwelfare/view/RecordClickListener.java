/*
 * Routes clicks on the attached view to RecorderVoiceView.onVoiceClick(), which holds the click
 * handling for the voice control.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
    final RecorderVoiceView recorderView;

    RecordClickListener(RecorderVoiceView recorderVoiceView) {
        this.recorderView = recorderVoiceView;
    }

    @Override
    public void onClick(View v) {
        this.recorderView.onVoiceClick();
    }
}

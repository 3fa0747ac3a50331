/*
 * One-shot pre-draw hook that fixes RecorderVoiceView's duration view at the width it was laid out
 * with.
 */
package cn.branonex.chelunwelfare.view;

import android.view.ViewTreeObserver;

class PreDrawWidthListener implements ViewTreeObserver.OnPreDrawListener {
    final RecorderVoiceView recorderView;

    PreDrawWidthListener(RecorderVoiceView recorderVoiceView) {
        this.recorderView = recorderVoiceView;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes it run only once; returning true lets the current frame
        // draw.
        this.recorderView.durationView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.recorderView.durationView.getWidth();
        this.recorderView.durationView.setWidth(this.recorderView.durationView.getWidth());
        return true;
    }
}

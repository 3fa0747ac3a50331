/*
 * On click, deletes backward in EmotionView's shared emotionEditText through
 * EmojiInput.sendBackspace.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import app.util.EmojiInput;

class EmotionActionClickListener implements View.OnClickListener {
    final EmotionView emotionView;

    EmotionActionClickListener(EmotionView emotionView) {
        this.emotionView = emotionView;
    }

    @Override
    public void onClick(View v) {
        EmojiInput.sendBackspace(EmotionView.emotionEditText);
    }
}

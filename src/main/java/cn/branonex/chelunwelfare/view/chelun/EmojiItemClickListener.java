/*
 * Inserts the emoji tapped in a grid into the edit text shared through EmotionView's static
 * emotionEditText field.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.chelun.Emojicon;
import app.util.EmojiInput;

class EmojiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final EmotionView emotionView;

    EmojiItemClickListener(EmotionView emotionView) {
        this.emotionView = emotionView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The adapter item at the tapped position must be an Emojicon; any other type throws
        // ClassCastException.
        Emojicon emoticonItem = (Emojicon) parent.getItemAtPosition(position);
        EmojiInput.insertEmojicon(EmotionView.emotionEditText, emoticonItem);
    }
}

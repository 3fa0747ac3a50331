/*
 * Deletes text through a synthesized key event and inserts emoji text at the caret or over the
 * selection of an EditText.
 */
package app.util;

import android.view.KeyEvent;
import android.widget.EditText;

import cn.branonex.chelunwelfare.model.chelun.Emojicon;

public class EmojiInput {
    public static void sendBackspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, 67, 0, 0, 0, 0, 6));
    }

    public static void insertEmojicon(EditText editView, Emojicon emojicon) {
        if (editView != null && emojicon != null) {
            int start = editView.getSelectionStart();
            int end = editView.getSelectionEnd();
            int length = editView.length();
            // A caret at the very end only needs append; otherwise min and max put the selection
            // bounds in order, since they may be reversed, and the emoji replaces that range.
            if (start == end && end == length) {
                editView.append(emojicon.getEmoji());
            } else {

                editView.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
            }
        }
    }
}

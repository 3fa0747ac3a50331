/*
 * Passes newly inserted text to EmojiconHandler.addEmojis, which works on the editable buffer with
 * a size taken from the line height or from setEmojiconSize().
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class ForumEditText extends EditText {

    private int lineHeight;
    private boolean useSystemDefault = false;

    public ForumEditText(Context context) {
        super(context);
        init(context);
    }

    public ForumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        lineHeight = getLineHeight();
        // Setting the text to itself triggers onTextChanged, so text already present at
        // construction also goes through EmojiconHandler.
        setText(getText());
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        // Deletions report lengthAfter 0 and are skipped; only inserted ranges, from start for
        // lengthAfter characters, are handled.
        if (lengthAfter > 0) {
            applyEmojicon(start, lengthAfter);
        }
    }

    private void applyEmojicon(final int start, final int lengthAfter) {
        if (!TextUtils.isEmpty(getText())) {
            EmojiconHandler.addEmojis(getContext(), this.getText(), lineHeight, start, lengthAfter,
                    useSystemDefault);
        }
    }

    public CharSequence getOriginalText() {
        return getText();
    }

    public void setEmojiconSize(int emojiconSize) {
        lineHeight = emojiconSize;
        // Calls addEmojis again on the current text with start 0, length -1 and the new
        // lineHeight.
        applyEmojicon(0, -1);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}

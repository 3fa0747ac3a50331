package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.Spanned;
import android.util.SparseIntArray;

import app.store.EmojiCategories;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.Emojicon;

import java.util.List;

/**
 * Shows the emoji of the picker (EmojiCategories) as their drawables, named
 * emoji_&lt;code point in hex&gt;, through EmoticonSpan.
 */
public class EmojiconHandler {

    private static SparseIntArray emojiResources;

    private static synchronized SparseIntArray getEmojiResources() {
        if (emojiResources == null) {
            Context context = WelfareApplication.getAppContext();
            Resources resources = context.getResources();
            SparseIntArray resIds = new SparseIntArray();
            for (int i = 0; i < EmojiCategories.categories.size(); i++) {
                List<Emojicon> category = EmojiCategories.categories.valueAt(i);
                for (Emojicon emojicon : category) {
                    int codePoint = emojicon.getEmoji().codePointAt(0);
                    // 0 when there is no drawable for it: then it stays text
                    int resId = resources.getIdentifier("emoji_" + Integer.toHexString(codePoint), "drawable",
                            context.getPackageName());
                    if (resId != 0) {
                        resIds.put(codePoint, resId);
                    }
                }
            }
            emojiResources = resIds;
        }
        return emojiResources;
    }

    /**
     * The drawable of the emoji's first code point, 0 when it has none.
     */
    public static int getEmojiResource(String emoji) {
        if (emoji == null || emoji.length() == 0) {
            return 0;
        }
        return getEmojiResources().get(emoji.codePointAt(0));
    }

    /**
     * Replaces the emoji of the whole text.
     */
    public static void replace(Context context, Spannable text, int size, boolean useSystemDefault) {
        addEmojis(context, text, size, 0, -1, useSystemDefault);
    }

    /**
     * Puts an EmoticonSpan of size by size pixels on each known emoji from start on, over length
     * chars (the rest of the text when length is negative). With useSystemDefault the text is left
     * to the system font.
     */
    public static void addEmojis(Context context, Spannable text, int size, int start, int length,
                                 boolean useSystemDefault) {
        if (useSystemDefault) {
            return;
        }
        int textLength = text.length();
        int end = (length < 0 || start + length > textLength) ? textLength : start + length;

        EmoticonSpan[] oldSpans = text.getSpans(start, end, EmoticonSpan.class);
        for (EmoticonSpan span : oldSpans) {
            text.removeSpan(span);
        }

        SparseIntArray resources = getEmojiResources();
        int index = start;
        while (index < end) {
            int codePoint = Character.codePointAt(text, index);
            int charCount = Character.charCount(codePoint);
            int resId = resources.get(codePoint);
            if (resId != 0) {
                text.setSpan(new EmoticonSpan(resId, size), index, index + charCount,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index += charCount;
        }
    }
}

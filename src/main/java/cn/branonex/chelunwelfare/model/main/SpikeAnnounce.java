/*
 * Holds one winner notice read from JSON, and builds both a plain text and a coloured text from
 * the nickname and the item name.
 */
package cn.branonex.chelunwelfare.model.main;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.branonex.chelunwelfare.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SpikeAnnounce {
    private int userId;
    private String itemName;
    private String avatar;
    private String nickname;
    private int auth;

    /**
     * JSON key "nick" fills nickname. Missing keys give 0 or an empty string.
     */
    public SpikeAnnounce(JSONObject shell) throws JSONException {
        userId = shell.optInt("userId");
        itemName = shell.optString("itemName");
        avatar = shell.optString("avatar");
        nickname = shell.optString("nick");
        auth = shell.optInt("auth");
    }

    public int getUserId() {
        return userId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAuth() {
        return auth;
    }

    @Override
    public String toString() {
        // Gives the sentence without the leading "恭喜" and without colour.
        return nickname + "秒到了" +itemName;
    }

    /**
     * The text is the 2-character "恭喜", then the nickname, then the 3-character "秒到了", then the
     * item name. The span therefore runs from index 2 to length minus item length minus 3, which
     * is 2 plus the nickname length. For example, nickname "abc" and item "xy" give a length of 10
     * and a span of 2 to 5, which colours exactly "abc".
     */
    public Spannable getSpikeString(Resources resources) {
        String itemString = "恭喜"+nickname+"秒到了"+itemName;
        Spannable spannable = new SpannableString(itemString);
        int color = resources.getColor(R.color.theme_red);
        // highlight the nickname between the leading greeting and the trailing text
        spannable.setSpan(new ForegroundColorSpan(color), 2, spannable.length() - itemName.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}

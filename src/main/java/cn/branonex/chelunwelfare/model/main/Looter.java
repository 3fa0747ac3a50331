/*
 * Holds one user entry read from JSON: a count, user and item ids, a time, avatar, nickname, an
 * auth value and a second user id, all with getters only.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class Looter {
    private int times;
    private String userId;
    private long itemId;
    private long time;
    private String avatar;
    private String nickname;
    private int auth;
    private String clUserId;

    /**
     * JSON key "takeTime" fills time and "nick" fills nickname. A missing key gives 0 or an empty
     * string, not an exception.
     */
    public Looter(JSONObject shell) throws JSONException {
        times = shell.optInt("times");
        userId = shell.optString("userId");
        itemId = shell.optLong("itemId");
        time = shell.optLong("takeTime");
        avatar = shell.optString("avatar");
        nickname = shell.optString("nick");
        auth = shell.optInt("auth");
        clUserId = shell.optString("clUserId");
    }

    public int getTimes() {
        return times;
    }

    public String getUserId() {
        return userId;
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

    public long getItemId() {
        return itemId;
    }

    public long getTime() {
        return time;
    }

    public String getClUserId() {
        return clUserId;
    }
}

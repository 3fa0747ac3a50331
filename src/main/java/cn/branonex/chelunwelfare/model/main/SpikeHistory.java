/*
 * Holds one history record with user ids, a participation time, nickname, avatar, auth, an id
 * value, a win time and the item. It can be built from JSON, or built empty and partly filled
 * through setters.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class SpikeHistory {
    private long userId;
    private long clUserId;
    private long partiTime;
    private String name;
    private String avatar;
    private int auth;
    private int funnyId;
    private long winTime;
    private long itemId;
    private String itemName;

    /**
     * All fields start at 0 or null. Only name, avatar, partiTime and auth have setters, so the
     * other fields stay at their defaults when this constructor is used.
     */
    public SpikeHistory() {

    }

    /**
     * JSON key "nick" fills name. clUserId is parsed as a long here, so a non-numeric value reads
     * as 0. Missing keys give 0 or an empty string.
     */
    public SpikeHistory(JSONObject shell) throws JSONException {
        userId = shell.optLong("userId");
        clUserId = shell.optLong("clUserId");
        partiTime = shell.optLong("partiTime");
        name = shell.optString("nick");
        avatar = shell.optString("avatar");
        auth = shell.optInt("auth");
        funnyId = shell.optInt("funnyId");
        winTime = shell.optLong("winTime");
        itemId = shell.optLong("itemId");
        itemName = shell.optString("itemName");
    }

    public long getUserId() {
        return userId;
    }

    public long getClUserId() {
        return clUserId;
    }

    public long getPartiTime() {
        return partiTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPartiTime(long partiTime) {
        this.partiTime = partiTime;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getFunnyId() {
        return funnyId;
    }

    public long getWinTime() {
        return winTime;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}

/*
 * Holds one message read from a JSON object, with ids, category, type, recipient, link, text, an
 * admin flag and two forms of its creation time.
 */
package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    private long id;
    private long createTime;
    private int category;
    private int type;
    private int toUid;
    private String url;
    private String content;
    private int byAdmin;
    private String createTimeDate;

    /**
     * createTime is kept as the numeric value and createTimeDate as the string given, and neither
     * is derived from the other. Missing keys give 0 or an empty string.
     */
    public Message(JSONObject json) throws JSONException {
        id = json.optLong("id");
        createTime = json.optLong("createTime");
        category = json.optInt("category");
        type = json.optInt("type");
        toUid = json.optInt("toUid");
        url = json.optString("url");
        content = json.optString("content");
        byAdmin = json.optInt("byAdmin");
        createTimeDate = json.optString("createTimeDate");
    }

    public long getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public int getToUid() {
        return toUid;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getByAdmin() {
        return byAdmin;
    }

    public String getCreateTimeDate() {
        return createTimeDate;
    }
}

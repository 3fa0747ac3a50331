package cn.branonex.chelunwelfare.model.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message parsed from JSON. Absent keys leave 0 or an empty string, never null.
 */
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

    public Message(JSONObject object) throws JSONException {
        id = object.optLong("id");
        // createTime and createTimeDate come from separate keys and are never checked against each
        // other.
        createTime = object.optLong("createTime");
        category = object.optInt("category");
        type = object.optInt("type");
        toUid = object.optInt("toUid");
        url = object.optString("url");
        content = object.optString("content");
        byAdmin = object.optInt("byAdmin");
        createTimeDate = object.optString("createTimeDate");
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

/*
 * Describes one activity read from JSON: title, images, limits on takes, an H5 link, timing,
 * certification and coin requirements, and publish state. It is read-only after construction and
 * Parcelable. The Parcel form carries only title, startTime, h5Url and id, so an object rebuilt
 * from a Parcel keeps just those four and holds null or 0 elsewhere.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDefinition implements Parcelable {

    private long id;
    private String title;
    private String promotion;
    private String bannerImg;
    private String thumbnail;
    private int winType;
    private int maxTakes;
    private int maxCertTakes;
    private String h5Url;
    private String description;
    private String startHint;
    private long startTime;
    private long endTime;
    private boolean needCertificated;
    private int pubState;
    private int needCoins;

    /**
     * Every key is read with an opt call, so a missing key yields 0, false or an empty string
     * instead of an error. An object is built even from an empty JSON object.
     */
    public ActivityDefinition(JSONObject json) throws JSONException{
        id = json.optLong("id");
        title = json.optString("title");
        promotion = json.optString("promotion");
        bannerImg = json.optString("bannerImg");
        thumbnail = json.optString("thumbnail");
        winType = json.optInt("winType");
        maxTakes = json.optInt("maxTakes");
        maxCertTakes = json.optInt("maxCertTakes");
        h5Url = json.optString("h5Url");
        description = json.optString("description");
        startHint = json.optString("startHint");
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
        needCertificated = json.optBoolean("needCertificated");
        needCoins = json.optInt("needCoins");
        pubState = json.optInt("pubState");
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getWinType() {
        return winType;
    }

    public int getMaxTakes() {
        return maxTakes;
    }

    public int getMaxCertTakes() {
        return maxCertTakes;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getDescription() {
        return description;
    }

    public String getStartHint() {
        return startHint;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isNeedCertificated() {
        return needCertificated;
    }

    public int getPubState() {
        return pubState;
    }

    public int getNeedCoins() {
        return needCoins;
    }

    /**
     * Reads in the exact sequence writeToParcel wrote: title, startTime, h5Url, id. Other fields
     * keep Java defaults, such as needCoins 0 and description null.
     */
    ActivityDefinition(Parcel in) {
        title = in.readString();
        startTime = in.readLong();
        h5Url = in.readString();
        id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(startTime);
        dest.writeString(h5Url);
        dest.writeLong(id);
    }

    /**
     * Android looks this field up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ActivityDefinition> CREATOR = new ActivityDefinitionCreator();
}

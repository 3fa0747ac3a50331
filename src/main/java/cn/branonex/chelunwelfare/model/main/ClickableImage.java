/*
 * Pairs an image URL with a link, plus show and open URLs when built from JSON. It can also travel
 * through a Parcel.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickableImage implements Parcelable {
    /**
     * Android looks this field up by name when rebuilding from a Parcel.
     */
    public static final Parcelable.Creator<ClickableImage> CREATOR = new ClickableImageCreator();

    private String url, link;
    private String showUrl;
    private String openURL;

    /**
     * Leaves showUrl and openURL null until their setters are called.
     */
    public ClickableImage(String url, String link) {
        this.url = url;
        this.link = link;
    }

    /**
     * Missing keys give empty strings, not null.
     */
    public ClickableImage(JSONObject json) throws JSONException {
        url = json.optString("url");
        link = json.optString("link");
        showUrl = json.optString("showUrl");
        openURL = json.optString("openURL");
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getOpenURL() {
        return openURL;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setOpenURL(String openURL) {
        this.openURL = openURL;
    }

    /**
     * Reads url then link, matching writeToParcel. showUrl and openURL are not in the Parcel, so
     * they come back null.
     */
    public ClickableImage(Parcel in) {
        url = in.readString();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(link);
    }
}

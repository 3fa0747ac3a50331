package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 福利 as the welfare lists send it (Gson): id, title, banner image and an optional H5 page. Keys
 * as in ActivitySummary.
 */
public class WelfareSummary implements Parcelable {

    private long id;
    private String title;
    private String h5Url;
    private String bannerImg;

    public WelfareSummary() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    //parcelable part
    public WelfareSummary(Parcel src) {
        // Same order as writeToParcel.
        id = src.readLong();
        title = src.readString();
        h5Url = src.readString();
        bannerImg = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(h5Url);
        dest.writeString(bannerImg);
    }

    public static final Creator CREATOR = new WelfareSummaryCreator();

    //parcelable part end
}

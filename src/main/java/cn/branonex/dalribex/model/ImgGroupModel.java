package cn.branonex.dalribex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo group of a serial, or one photo of a group. url holds a "{0}" size placeholder.
 * The keys are not visible in the code; they are the plain spellings of the getters.
 */
public class ImgGroupModel implements Parcelable {
    public static final Parcelable.Creator<ImgGroupModel> CREATOR = new ImgGroupModelCreator();
    private String id;
    private String url;
    private String count;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getCount() {
        return count;
    }

    public ImgGroupModel() {
    }

    ImgGroupModel(Parcel in) {
        id = in.readString();
        url = in.readString();
        count = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(count);
    }
}

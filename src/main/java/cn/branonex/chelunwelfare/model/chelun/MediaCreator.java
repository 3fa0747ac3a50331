/*
 * Rebuilds a Media from a Parcel through its setters, reading url and then sound_time as strings,
 * the same order the writer must use.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaCreator implements Parcelable.Creator<Media> {
    @Override
    public Media createFromParcel(Parcel in) {
        Media _instance = new Media();
        _instance.setUrl(in.readString());
        _instance.setSound_time(in.readString());
        return _instance;
    }

    @Override
    public Media[] newArray(int size) {
        return new Media[size];
    }
}

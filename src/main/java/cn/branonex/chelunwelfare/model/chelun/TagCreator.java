/*
 * Rebuilds a TagModel from a Parcel, reading id, fid and name as strings, type as an int, then
 * ctime as a string, which must match the writer's order exactly.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator<TagModel> {
    @Override
    public TagModel createFromParcel(Parcel in) {
        TagModel _instance = new TagModel();
        _instance.id = in.readString();
        _instance.fid = in.readString();
        _instance.name = in.readString();
        _instance.type = in.readInt();
        _instance.ctime = in.readString();
        return _instance;
    }

    @Override
    public TagModel[] newArray(int size) {
        return new TagModel[size];
    }
}

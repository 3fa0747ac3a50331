/*
 * Rebuilds a GroupModel.GroupType from a Parcel, reading title and type as strings and then
 * members as an int, which must match the types and order the writer used.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupTypeCreator implements Parcelable.Creator<GroupModel.GroupType> {
    @Override
    public GroupModel.GroupType createFromParcel(Parcel in) {
        GroupModel.GroupType _instance = new GroupModel.GroupType();
        _instance.title = in.readString();
        _instance.type = in.readString();
        _instance.members = in.readInt();
        return _instance;
    }

    @Override
    public GroupModel.GroupType[] newArray(int size) {
        return new GroupModel.GroupType[size];
    }
}

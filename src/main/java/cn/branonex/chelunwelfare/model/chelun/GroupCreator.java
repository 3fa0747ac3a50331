/*
 * Rebuilds a GroupModel from a Parcel by assigning fields directly. Most are strings, but three
 * ints and two nested parcelables sit at fixed positions, and the writer must emit the same types
 * in the same order.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupCreator implements Parcelable.Creator<GroupModel> {
    @Override
    public GroupModel createFromParcel(Parcel in) {
        GroupModel _instance = new GroupModel();
        _instance.id = in.readString();
        _instance.name = in.readString();
        _instance.uid = in.readString();
        _instance.fid = in.readString();
        _instance.description = in.readString();
        _instance.status = in.readString();
        _instance.vip = in.readString();
        // type is null when the writer stored none; the class loader lets the Parcel resolve
        // GroupType's creator.
        _instance.type = (GroupModel.GroupType) in.readParcelable(GroupModel.GroupType.class.getClassLoader());
        _instance.logo = in.readString();
        _instance.join_limit = in.readString();
        _instance.members = in.readString();
        _instance.mtime = in.readString();
        _instance.ctime = in.readString();
        _instance.show_addr = in.readString();
        _instance.im_id = in.readString();
        // is_join, owner_auth and heat_level are the only int reads; reading any of them as a
        // string would misalign every field after it.
        _instance.is_join = in.readInt();
        _instance.owner_avatar = in.readString();
        _instance.owner_nick = in.readString();
        _instance.owner_auth = in.readInt();
        _instance.hide_members = in.readString();
        _instance.official = in.readString();
        _instance.act2_id = in.readString();
        _instance.heat = in.readString();
        _instance.heat_level = in.readInt();
        _instance.poi_info = (PoiModel) in.readParcelable(PoiModel.class.getClassLoader());
        _instance.act_status = in.readString();
        return _instance;
    }

    @Override
    public GroupModel[] newArray(int size) {
        return new GroupModel[size];
    }
}

/*
 * Rebuilds an IdentityModel from a Parcel field by field in a fixed pattern: three strings, three
 * ints, two strings, two ints, then two strings. The writer must follow that pattern exactly, or
 * values land in the wrong fields.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class IdentityCreator implements Parcelable.Creator<IdentityModel> {
    @Override
    public IdentityModel createFromParcel(Parcel in) {
        IdentityModel _instance = new IdentityModel();
        _instance.id = in.readString();
        _instance.cate_id = in.readString();
        _instance.name = in.readString();
        _instance.if_can_auth = in.readInt();
        _instance.if_honor = in.readInt();
        _instance.if_hide = in.readInt();
        _instance.color = in.readString();
        _instance.icon = in.readString();
        _instance.status = in.readInt();
        _instance.auth_status = in.readInt();
        _instance.title = in.readString();
        _instance.tip = in.readString();
        return _instance;
    }

    @Override
    public IdentityModel[] newArray(int size) {
        return new IdentityModel[size];
    }
}

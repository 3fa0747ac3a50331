/*
 * Carries one user identity inside an Android Parcel: writeToParcel writes its twelve fields as
 * runs of strings and ints, and CREATOR hands reading to IdentityCreator. Each write's type and
 * position must match the read at the same position, or every following field comes back shifted.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user identity (badge) and its auth state. Fields are package-visible because IdentityCreator
 * assigns them.
 */
public class IdentityModel implements Parcelable {
    /**
     * Must keep the name CREATOR for the framework to find it.
     */
    public static final Parcelable.Creator<IdentityModel> CREATOR = new IdentityCreator();
    String id;
    String cate_id;
    String name;
    int if_can_auth;
    int if_honor;
    int if_hide;
    String color;
    String icon;
    int status;
    int auth_status;
    String title;
    String tip;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order IdentityCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cate_id);
        dest.writeString(name);
        dest.writeInt(if_can_auth);
        dest.writeInt(if_honor);
        dest.writeInt(if_hide);
        dest.writeString(color);
        dest.writeString(icon);
        dest.writeInt(status);
        dest.writeInt(auth_status);
        dest.writeString(title);
        dest.writeString(tip);
    }
}

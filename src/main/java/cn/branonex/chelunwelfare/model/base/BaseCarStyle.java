/*
 * Parcelable car style with a numeric id and a name, set only from a Parcel. writeToParcel writes
 * the int and then the string, and the Parcel constructor must read them in that same order.
 */
package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCarStyle implements Parcelable {
    private int styleId;
    private String styleName;

    public BaseCarStyle() {
    }

    public int getStyleId() {
        return this.styleId;
    }

    public String getStyleName() {
        return this.styleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.getStyleId());
        parcel.writeString(this.getStyleName());
    }

    public BaseCarStyle(Parcel in) {
        this.styleId = in.readInt();
        this.styleName = in.readString();
    }

    public static final Parcelable.Creator<BaseCarStyle> CREATOR = new BaseCarStyleCreator();
}

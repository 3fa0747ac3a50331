package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator behind BaseCarStyle.CREATOR. createFromParcel and newArray delegate to public
 * helpers that call the Parcel constructor or allocate a null-filled array of the requested size.
 */
final class BaseCarStyleCreator implements Parcelable.Creator<BaseCarStyle> {
    @Override
    public BaseCarStyle createFromParcel(Parcel in) {
        return this.createStyle(in);
    }

    @Override
    public BaseCarStyle[] newArray(int size) {
        return this.newStyleArray(size);
    }

    public BaseCarStyle createStyle(Parcel in) {
        return new BaseCarStyle(in);
    }

    public BaseCarStyle[] newStyleArray(int size) {
        return new BaseCarStyle[size];
    }
}

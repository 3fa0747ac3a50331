package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator behind BaseProvince.CREATOR. It sits in the same package so it can reach the
 * package-private Parcel constructor. newArray returns a null-filled array of the requested size.
 */
final class BaseProvinceCreator implements Parcelable.Creator<BaseProvince> {
    @Override
    public BaseProvince createFromParcel(Parcel in) {
        return this.createProvince(in);
    }

    @Override
    public BaseProvince[] newArray(int size) {
        return this.newProvinceArray(size);
    }

    public BaseProvince createProvince(Parcel in) {
        return new BaseProvince(in);
    }

    public BaseProvince[] newProvinceArray(int size) {
        return new BaseProvince[size];
    }
}

package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator behind BaseCity.CREATOR. Both overrides delegate to public helpers that call
 * the Parcel constructor or allocate a null-filled array of the requested size.
 */
final class BaseCityCreator implements Parcelable.Creator<BaseCity> {
    @Override
    public BaseCity createFromParcel(Parcel in) {
        return this.createCity(in);
    }

    @Override
    public BaseCity[] newArray(int size) {
        return this.newCityArray(size);
    }

    public BaseCity createCity(Parcel in) {
        return new BaseCity(in);
    }

    public BaseCity[] newCityArray(int size) {
        return new BaseCity[size];
    }
}

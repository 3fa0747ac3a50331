/*
 * Parcelable.Creator behind BaseCarBrand.CREATOR. createFromParcel and newArray delegate to public
 * helpers that call the Parcel constructor or allocate a null-filled array of the requested size.
 */
package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseCarBrandCreator implements Parcelable.Creator<BaseCarBrand> {
    @Override
    public BaseCarBrand createFromParcel(Parcel in) {
        return this.createBrand(in);
    }

    @Override
    public BaseCarBrand[] newArray(int size) {
        return this.newBrandArray(size);
    }

    public BaseCarBrand createBrand(Parcel in) {
        return new BaseCarBrand(in);
    }

    public BaseCarBrand[] newBrandArray(int size) {
        return new BaseCarBrand[size];
    }
}

package cn.branonex.chelunwelfare.model.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator behind BaseCarModel.CREATOR. createFromParcel and newArray delegate to public
 * helpers that call the Parcel constructor or allocate a null-filled array of the requested size.
 */
final class BaseCarModelCreator implements Parcelable.Creator<BaseCarModel> {
    @Override
    public BaseCarModel createFromParcel(Parcel in) {
        return this.createModel(in);
    }

    @Override
    public BaseCarModel[] newArray(int size) {
        return this.newModelArray(size);
    }

    public BaseCarModel createModel(Parcel in) {
        return new BaseCarModel(in);
    }

    public BaseCarModel[] newModelArray(int size) {
        return new BaseCarModel[size];
    }
}

package cn.branonex.dalribex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CarModel through its Parcel constructor, which reads in writeToParcel order.
 */
final class CarModelCreator implements Parcelable.Creator<CarModel> {
    @Override
    public CarModel createFromParcel(Parcel source) {
        return new CarModel(source);
    }

    @Override
    public CarModel[] newArray(int size) {
        return new CarModel[size];
    }
}

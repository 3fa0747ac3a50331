package cn.branonex.chelunwelfare.model.violation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Car through its Parcel constructor, which reads in writeToParcel order.
 */
final class CarCreator implements Parcelable.Creator<Car> {
    @Override
    public Car createFromParcel(Parcel source) {
        return new Car(source);
    }

    @Override
    public Car[] newArray(int size) {
        return new Car[size];
    }
}

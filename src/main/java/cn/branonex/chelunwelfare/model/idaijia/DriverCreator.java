/*
 * Rebuilds Driver objects from a Parcel through Driver's Parcel constructor, and allocates empty
 * Driver arrays of the requested size.
 */
package cn.branonex.chelunwelfare.model.idaijia;

import android.os.Parcel;
import android.os.Parcelable;

final class DriverCreator implements Parcelable.Creator<Driver> {
    @Override
    public Driver createFromParcel(Parcel source) {
        return new Driver(source);
    }

    @Override
    public Driver[] newArray(int size) {
        return new Driver[size];
    }
}

/*
 * Rebuilds Order objects from a Parcel through Order's Parcel constructor, and allocates empty
 * Order arrays of the requested size.
 */
package cn.branonex.chelunwelfare.model.idaijia;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderCreator implements Parcelable.Creator<Order> {
    @Override
    public Order createFromParcel(Parcel source) {
        return new Order(source);
    }

    @Override
    public Order[] newArray(int size) {
        return new Order[size];
    }
}

/*
 * Rebuilds Taocan instances from a Parcel for Taocan.CREATOR. The untyped Creator methods forward
 * to typed helpers, so createFromParcel runs the Parcel constructor and newArray yields an actual
 * Taocan array.
 */
package cn.branonex.chelunwelfare.model.conserve;

import android.os.Parcel;
import android.os.Parcelable;

final class TaocanCreator implements Parcelable.Creator {
    public Taocan createTaocan(Parcel parcel) {
        return new Taocan(parcel);
    }

    public Taocan[] newTaocanArray(int size) {
        return new Taocan[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createTaocan(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newTaocanArray(size);
    }
}

/*
 * Rebuilds Taocan.MiItem instances from a Parcel for MiItem.CREATOR. The untyped Creator methods
 * forward to typed helpers, so newArray returns a real MiItem array that callers can cast.
 */
package cn.branonex.chelunwelfare.model.conserve;

import android.os.Parcel;
import android.os.Parcelable;

final class MiItemCreator implements Parcelable.Creator {
    public Taocan.MiItem createMiItem(Parcel parcel) {
        return new Taocan.MiItem(parcel);
    }

    public Taocan.MiItem[] newMiItemArray(int size) {
        return new Taocan.MiItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createMiItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newMiItemArray(size);
    }
}

/*
 * Recreates StoreSet.Store objects from a Parcel and makes Store arrays; StoreSet.Store.CREATOR is
 * an instance of this class.
 */
package cn.branonex.chelunwelfare.model.tire;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseStore(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newStoreArray(size);
  }

  /**
   * Store's Parcel constructor reads the name and then the id.
   */
  public StoreSet.Store parseStore(final Parcel source) {
    return new StoreSet.Store(source);
  }

  public StoreSet.Store[] newStoreArray(final int size) {
    return new StoreSet.Store[size];
  }
}

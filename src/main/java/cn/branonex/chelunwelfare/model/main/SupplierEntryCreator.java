/*
 * Restores SupplierEntry objects from a Parcel using SupplierEntry's Parcel constructor and
 * creates SupplierEntry arrays; both interface methods forward to typed helpers.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class SupplierEntryCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseSupplierEntry(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newSupplierEntryArray(size);
  }

  public SupplierEntry parseSupplierEntry(final Parcel source) {
    return new SupplierEntry(source);
  }

  /**
   * The returned array contains only null references.
   */
  public SupplierEntry[] newSupplierEntryArray(final int size) {
    return new SupplierEntry[size];
  }
}

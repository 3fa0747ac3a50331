/*
 * Parcel factory for Supplier: builds each instance with Supplier's Parcel constructor and
 * provides Supplier arrays sized as requested.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class SupplierCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    // Forwards the untyped interface call to the typed helper.
    return this.parseSupplier(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newSupplierArray(size);
  }

  public Supplier parseSupplier(final Parcel source) {
    return new Supplier(source);
  }

  public Supplier[] newSupplierArray(final int size) {
    return new Supplier[size];
  }
}

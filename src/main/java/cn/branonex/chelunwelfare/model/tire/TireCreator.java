/*
 * Turns a Parcel back into a Tire via new Tire(source) and makes Tire arrays; Tire.CREATOR holds
 * one instance.
 */
package cn.branonex.chelunwelfare.model.tire;

import android.os.Parcel;
import android.os.Parcelable;

final class TireCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseTire(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newTireArray(size);
  }

  /**
   * Yields a Tire whose only field set is CP_Brand.
   */
  public Tire parseTire(final Parcel source) {
    return new Tire(source);
  }

  public Tire[] newTireArray(final int size) {
    return new Tire[size];
  }
}

/*
 * Recreates Operator objects from a Parcel via Operator's Parcel constructor and builds Operator
 * arrays of a requested size.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class OperatorCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseOperator(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newOperatorArray(size);
  }

  public Operator parseOperator(final Parcel source) {
    return new Operator(source);
  }

  /**
   * Elements start null; a negative size throws NegativeArraySizeException.
   */
  public Operator[] newOperatorArray(final int size) {
    return new Operator[size];
  }
}

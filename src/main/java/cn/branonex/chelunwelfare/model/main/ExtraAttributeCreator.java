/*
 * Rebuilds ServiceEntryShell.ExtraAttribute objects from a Parcel by handing the parcel to that
 * class's Parcel constructor, and supplies typed arrays of that nested type.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ExtraAttributeCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseExtraAttribute(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newExtraAttributeArray(size);
  }

  public ServiceEntryShell.ExtraAttribute parseExtraAttribute(final Parcel source) {
    return new ServiceEntryShell.ExtraAttribute(source);
  }

  /**
   * Every slot of the new array starts as null.
   */
  public ServiceEntryShell.ExtraAttribute[] newExtraAttributeArray(final int size) {
    return new ServiceEntryShell.ExtraAttribute[size];
  }
}

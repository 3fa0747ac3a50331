/*
 * Recreates SpreeShell.Spree objects from a Parcel through Spree's Parcel constructor and
 * allocates Spree arrays whose slots start null.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class SpreeCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseSpree(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newSpreeArray(size);
  }

  /**
   * Reading begins at the parcel's current data position.
   */
  public SpreeShell.Spree parseSpree(final Parcel source) {
    return new SpreeShell.Spree(source);
  }

  public SpreeShell.Spree[] newSpreeArray(final int size) {
    return new SpreeShell.Spree[size];
  }
}

/*
 * Rebuilds TireSet.MatchedTire items from a Parcel through MatchedTire's Parcel constructor and
 * allocates MatchedTire arrays; MatchedTire.CREATOR holds an instance of this class.
 */
package cn.branonex.chelunwelfare.model.tire;

import android.os.Parcel;
import android.os.Parcelable;

final class MatchedTireCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseMatchedTire(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newMatchedTireArray(size);
  }

  /**
   * The fields read, and their order, are fixed by that constructor.
   */
  public TireSet.MatchedTire parseMatchedTire(final Parcel source) {
    return new TireSet.MatchedTire(source);
  }

  public TireSet.MatchedTire[] newMatchedTireArray(final int size) {
    return new TireSet.MatchedTire[size];
  }
}

package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw creator for Welfare2; the overrides only forward to the typed helper methods below.
 */
final class Welfare2Creator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseWelfare2(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newWelfare2Array(size);
  }

  public Welfare2 parseWelfare2(final Parcel source) {
    return new Welfare2(source);
  }

  public Welfare2[] newWelfare2Array(final int size) {
    return new Welfare2[size];
  }
}

package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw creator for WelfareSummary; the overrides only forward to the typed helper methods below.
 */
final class WelfareSummaryCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseWelfare2(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newWelfare2Array(size);
  }

  public WelfareSummary parseWelfare2(final Parcel source) {
    return new WelfareSummary(source);
  }

  public WelfareSummary[] newWelfare2Array(final int size) {
    return new WelfareSummary[size];
  }
}

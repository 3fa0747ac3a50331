/*
 * Recreates TireBrand objects from a Parcel through TireBrand's Parcel constructor and creates
 * TireBrand arrays; TireBrand.CREATOR holds an instance.
 */
package cn.branonex.chelunwelfare.model.tire;

import android.os.Parcel;
import android.os.Parcelable;

final class TireBrandCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseTireBrand(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newTireBrandArray(size);
  }

  public TireBrand parseTireBrand(final Parcel source) {
    return new TireBrand(source);
  }

  /**
   * New arrays start with every slot null.
   */
  public TireBrand[] newTireBrandArray(final int size) {
    return new TireBrand[size];
  }
}

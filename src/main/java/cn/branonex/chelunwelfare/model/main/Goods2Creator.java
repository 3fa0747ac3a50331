/*
 * Turns a Parcel back into a Goods2 through the Goods2 Parcel constructor, and makes Goods2 arrays
 * for the Parcelable machinery.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class Goods2Creator implements Parcelable.Creator {

  /**
   * Returns Object because the class implements the raw Creator interface; parseGoods2 does the
   * work.
   */
  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseGoods2(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newGoods2Array(size);
  }

  public Goods2 parseGoods2(final Parcel source) {
    return new Goods2(source);
  }

  public Goods2[] newGoods2Array(final int size) {
    return new Goods2[size];
  }
}

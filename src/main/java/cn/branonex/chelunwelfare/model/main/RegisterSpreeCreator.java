/*
 * Parcel reader for RegisterSpree: createFromParcel passes the parcel to RegisterSpree's Parcel
 * constructor, which decides the field order, and newArray allocates RegisterSpree arrays.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class RegisterSpreeCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    // The raw interface signature types the result as Object.
    return this.parseRegisterSpree(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newRegisterSpreeArray(size);
  }

  public RegisterSpree parseRegisterSpree(final Parcel source) {
    return new RegisterSpree(source);
  }

  public RegisterSpree[] newRegisterSpreeArray(final int size) {
    return new RegisterSpree[size];
  }
}

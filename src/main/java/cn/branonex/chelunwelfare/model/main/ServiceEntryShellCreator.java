/*
 * Reads ServiceEntryShell objects back from a Parcel by calling ServiceEntryShell's Parcel
 * constructor, and creates ServiceEntryShell arrays on request.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceEntryShellCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    // Returns Object because this class implements the raw Creator interface; the typed helper
    // holds the real work.
    return this.parseServiceEntryShell(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newServiceEntryShellArray(size);
  }

  public ServiceEntryShell parseServiceEntryShell(final Parcel source) {
    return new ServiceEntryShell(source);
  }

  public ServiceEntryShell[] newServiceEntryShellArray(final int size) {
    return new ServiceEntryShell[size];
  }
}

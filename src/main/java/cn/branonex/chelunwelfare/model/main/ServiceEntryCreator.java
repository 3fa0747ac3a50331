/*
 * Rebuilds ServiceEntryShell.ServiceEntry instances from a Parcel and provides arrays of that
 * nested type; both interface methods delegate to the two typed helpers below.
 */
package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceEntryCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(final Parcel source) {
    return this.parseServiceEntry(source);
  }

  @Override
  public Object[] newArray(final int size) {
    return this.newServiceEntryArray(size);
  }

  public ServiceEntryShell.ServiceEntry parseServiceEntry(final Parcel source) {
    return new ServiceEntryShell.ServiceEntry(source);
  }

  /**
   * New arrays hold only nulls.
   */
  public ServiceEntryShell.ServiceEntry[] newServiceEntryArray(final int size) {
    return new ServiceEntryShell.ServiceEntry[size];
  }
}

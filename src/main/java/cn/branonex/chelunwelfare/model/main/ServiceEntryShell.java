package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of service entries, with its entries and their extra attributes. No member is read in the
 * app.
 */
public class ServiceEntryShell implements Parcelable {

    public ServiceEntryShell() {
    }

    //parcelable part
    public ServiceEntryShell(Parcel src) {
        // Nothing is written, so nothing is read.
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator CREATOR = new ServiceEntryShellCreator();

    //parcelable part end

    /**
     * One service entry.
     */
    public static class ServiceEntry implements Parcelable {

        public ServiceEntry() {
        }

        //parcelable part
        public ServiceEntry(Parcel src) {
            // Nothing is written, so nothing is read.
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator CREATOR = new ServiceEntryCreator();

        //parcelable part end
    }

    /**
     * An extra attribute of a service entry.
     */
    public static class ExtraAttribute implements Parcelable {

        public ExtraAttribute() {
        }

        //parcelable part
        public ExtraAttribute(Parcel src) {
            // Nothing is written, so nothing is read.
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator CREATOR = new ExtraAttributeCreator();

        //parcelable part end
    }
}

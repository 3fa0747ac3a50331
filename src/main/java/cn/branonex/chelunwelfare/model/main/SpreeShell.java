package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holder of the spree (gift pack) entries. No member is read in the app.
 */
public class SpreeShell {

    /**
     * One spree.
     */
    public static class Spree implements Parcelable {

        public Spree() {
        }

        //parcelable part
        public Spree(Parcel src) {
            // Nothing is written, so nothing is read.
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator CREATOR = new SpreeCreator();

        //parcelable part end
    }
}

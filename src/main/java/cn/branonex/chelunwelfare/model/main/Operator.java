package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An operator record. No member is read in the app.
 */
public class Operator implements Parcelable {

    public Operator() {
    }

    //parcelable part
    public Operator(Parcel src) {
        // Nothing is written, so nothing is read.
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator CREATOR = new OperatorCreator();

    //parcelable part end
}

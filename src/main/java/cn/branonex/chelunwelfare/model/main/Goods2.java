package cn.branonex.chelunwelfare.model.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods item of the ranking reply (Gson form of Goods). No member is read in the app.
 */
public class Goods2 implements Parcelable {

    public Goods2() {
    }

    //parcelable part
    public Goods2(Parcel src) {
        // Nothing is written, so nothing is read.
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator CREATOR = new Goods2Creator();

    //parcelable part end
}

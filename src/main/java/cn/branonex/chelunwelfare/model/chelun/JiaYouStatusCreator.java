package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads six strings, then current_lv (int), fuel_percent (float) and can_fuel (int). The writer must emit
 * the same types in the same order, or the values shift.
 */
final class JiaYouStatusCreator implements Parcelable.Creator<JiaYouStatusModel> {
    @Override
    public JiaYouStatusModel createFromParcel(Parcel in) {
        JiaYouStatusModel _instance = new JiaYouStatusModel();
        _instance.id = in.readString();
        _instance.fid = in.readString();
        _instance.uid = in.readString();
        _instance.lv = in.readString();
        _instance.ctime = in.readString();
        _instance.add_date = in.readString();
        _instance.current_lv = in.readInt();
        _instance.fuel_percent = in.readFloat();
        _instance.can_fuel = in.readInt();
        return _instance;
    }

    @Override
    public JiaYouStatusModel[] newArray(int size) {
        return new JiaYouStatusModel[size];
    }
}

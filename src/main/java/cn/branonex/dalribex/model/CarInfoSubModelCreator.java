package cn.branonex.dalribex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a JsonCarInfoList.CarInfoSubModel through its Parcel constructor, which reads in
 * writeToParcel order.
 */
final class CarInfoSubModelCreator implements Parcelable.Creator<JsonCarInfoList.CarInfoSubModel> {
    @Override
    public JsonCarInfoList.CarInfoSubModel createFromParcel(Parcel source) {
        return new JsonCarInfoList.CarInfoSubModel(source);
    }

    @Override
    public JsonCarInfoList.CarInfoSubModel[] newArray(int size) {
        return new JsonCarInfoList.CarInfoSubModel[size];
    }
}

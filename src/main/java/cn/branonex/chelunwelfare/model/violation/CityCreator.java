package cn.branonex.chelunwelfare.model.violation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a City through its Parcel constructor, which reads in writeToParcel order.
 */
final class CityCreator implements Parcelable.Creator<City> {
    @Override
    public City createFromParcel(Parcel source) {
        return new City(source);
    }

    @Override
    public City[] newArray(int size) {
        return new City[size];
    }
}

/*
 * Rebuilds a PoiModel from a Parcel by assigning six string fields in order. poi_lng and poi_lat
 * are kept as strings too, so no number parsing happens here and either may be null.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiCreator implements Parcelable.Creator<PoiModel> {
    @Override
    public PoiModel createFromParcel(Parcel in) {
        PoiModel _instance = new PoiModel();
        _instance.poi_id = in.readString();
        _instance.poi_uid = in.readString();
        _instance.poi_name = in.readString();
        _instance.poi_full_address = in.readString();
        _instance.poi_lng = in.readString();
        _instance.poi_lat = in.readString();
        return _instance;
    }

    @Override
    public PoiModel[] newArray(int size) {
        return new PoiModel[size];
    }
}

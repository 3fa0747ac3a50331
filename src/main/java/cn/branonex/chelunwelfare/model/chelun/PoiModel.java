package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Place a group is tied to. Fields are package-visible because PoiCreator assigns them.
 */
public class PoiModel implements Parcelable {
    public static final Parcelable.Creator<PoiModel> CREATOR = new PoiCreator();
    String poi_id;
    String poi_uid;
    String poi_name;
    String poi_full_address;
    String poi_lng;
    String poi_lat;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six strings, the order PoiCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poi_id);
        dest.writeString(poi_uid);
        dest.writeString(poi_name);
        dest.writeString(poi_full_address);
        dest.writeString(poi_lng);
        dest.writeString(poi_lat);
    }
}

package cn.branonex.dalribex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an ImgGroupModel through its Parcel constructor, which reads in writeToParcel order.
 */
final class ImgGroupModelCreator implements Parcelable.Creator<ImgGroupModel> {
    @Override
    public ImgGroupModel createFromParcel(Parcel source) {
        return new ImgGroupModel(source);
    }

    @Override
    public ImgGroupModel[] newArray(int size) {
        return new ImgGroupModel[size];
    }
}

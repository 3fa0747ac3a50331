/*
 * Rebuilds an ImageModel from a Parcel through its setters: ten strings, one int, then two more
 * strings, in the order the writer emitted them.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCreator implements Parcelable.Creator<ImageModel> {
    @Override
    public ImageModel createFromParcel(Parcel in) {
        ImageModel _instance = new ImageModel();
        _instance.setImgid(in.readString());
        _instance.setUrl(in.readString());
        _instance.setUid(in.readString());
        _instance.setTid(in.readString());
        _instance.setFid(in.readString());
        _instance.setPid(in.readString());
        _instance.setCtime(in.readString());
        _instance.setAdmires(in.readString());
        // width and height are read as strings, so they stay text here and are null when the
        // writer stored null.
        _instance.setWidth(in.readString());
        _instance.setHeight(in.readString());
        _instance.setIs_admire(in.readInt());
        _instance.setThumb(in.readString());
        _instance.setWebviewImgTagId(in.readString());
        return _instance;
    }

    @Override
    public ImageModel[] newArray(int size) {
        // Returns an array of the requested length with every slot null.
        return new ImageModel[size];
    }
}

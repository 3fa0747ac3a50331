/*
 * Rebuilds a ReplyToMeModel from a Parcel: twelve strings and two ints go through setters, then an
 * image list is assigned directly, then five more strings follow.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class ReplyToMeCreator implements Parcelable.Creator<ReplyToMeModel> {
    @Override
    public ReplyToMeModel createFromParcel(Parcel in) {
        ReplyToMeModel _instance = new ReplyToMeModel();
        _instance.setPid(in.readString());
        _instance.setTid(in.readString());
        _instance.setOid(in.readString());
        _instance.setUoid(in.readString());
        _instance.setImgoid(in.readString());
        _instance.setType(in.readString());
        _instance.setContent(in.readString());
        _instance.setUid(in.readString());
        _instance.setQuote_pid(in.readString());
        _instance.setQuote_uid(in.readString());
        _instance.setCtime(in.readString());
        _instance.setAdmires(in.readString());
        _instance.setAdmired(in.readInt());
        _instance.setGood_answer(in.readInt());
        // readArrayList expects the writeList format, where each element carries its own type tag,
        // unlike the readTypedList calls in the other creators. It returns null when a null list
        // was written, and the ImageModel class loader lets the Parcel resolve the elements'
        // creator.
        _instance.img = in.readArrayList(ImageModel.class.getClassLoader());
        _instance.setImgs(in.readString());
        _instance.setCountry(in.readString());
        _instance.setProvince(in.readString());
        _instance.setCity(in.readString());
        _instance.setCity_name(in.readString());
        return _instance;
    }

    @Override
    public ReplyToMeModel[] newArray(int size) {
        return new ReplyToMeModel[size];
    }
}

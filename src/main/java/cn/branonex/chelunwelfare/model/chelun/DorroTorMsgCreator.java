/*
 * Rebuilds a DorroTorMsgModel from a Parcel by assigning its fields directly. It reads six
 * strings, then three nested parcelables, then a typed image list, so the writing side must
 * produce exactly that sequence.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads DorroTorMsgModel in writer order. Its three nested parcelables may each come back null.
 */
final class DorroTorMsgCreator implements Parcelable.Creator<DorroTorMsgModel> {
    @Override
    public DorroTorMsgModel createFromParcel(Parcel in) {
        DorroTorMsgModel _instance = new DorroTorMsgModel();
        _instance.rid = in.readString();
        _instance.uid = in.readString();
        _instance.tid = in.readString();
        _instance.quote_pid = in.readString();
        _instance.pid = in.readString();
        _instance.ctime = in.readString();
        _instance.quote = (ReplyToMeModel) in.readParcelable(ReplyToMeModel.class.getClassLoader());
        _instance.topic = (ForumTopicModel) in.readParcelable(ForumTopicModel.class.getClassLoader());
        _instance.post = (ReplyToMeModel) in.readParcelable(ReplyToMeModel.class.getClassLoader());
        // The list exists before the read, so imgs is never null here; a null list from the writer
        // leaves it empty.
        ArrayList<ImageModel> cl = new ArrayList();
        in.readTypedList(cl, ImageModel.CREATOR);
        _instance.imgs = cl;
        return _instance;
    }

    @Override
    public DorroTorMsgModel[] newArray(int size) {
        // Returns an array of the requested length whose slots all start null.
        return new DorroTorMsgModel[size];
    }
}

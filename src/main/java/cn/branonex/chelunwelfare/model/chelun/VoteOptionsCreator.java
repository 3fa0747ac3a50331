/*
 * Rebuilds a ForumTopicModel.VoteOptions from a Parcel through its setters, reading six strings in
 * a fixed order. ForumTopicCreator reads a typed list of these with readTypedList and
 * ForumTopicModel.VoteOptions.CREATOR.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class VoteOptionsCreator implements Parcelable.Creator<ForumTopicModel.VoteOptions> {
    @Override
    public ForumTopicModel.VoteOptions createFromParcel(Parcel in) {
        ForumTopicModel.VoteOptions _instance = new ForumTopicModel.VoteOptions();
        _instance.setOid(in.readString());
        _instance.setFid(in.readString());
        _instance.setTid(in.readString());
        _instance.setColor(in.readString());
        _instance.setContent(in.readString());
        _instance.setUser_count(in.readString());
        return _instance;
    }

    @Override
    public ForumTopicModel.VoteOptions[] newArray(int size) {
        return new ForumTopicModel.VoteOptions[size];
    }
}

/*
 * Rebuilds a ForumTopicModel.Vote from a Parcel through its setters, reading six strings and then
 * st as an int. ForumTopicCreator reads a Vote with readParcelable and applies it only when it is
 * non-null.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

final class VoteCreator implements Parcelable.Creator<ForumTopicModel.Vote> {
    @Override
    public ForumTopicModel.Vote createFromParcel(Parcel in) {
        ForumTopicModel.Vote _instance = new ForumTopicModel.Vote();
        _instance.setVid(in.readString());
        _instance.setFid(in.readString());
        _instance.setTid(in.readString());
        _instance.setType(in.readString());
        _instance.setUser_count(in.readString());
        _instance.setExpire(in.readString());
        _instance.setSt(in.readInt());
        return _instance;
    }

    @Override
    public ForumTopicModel.Vote[] newArray(int size) {
        return new ForumTopicModel.Vote[size];
    }
}

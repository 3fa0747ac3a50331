package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The current user's choice in a topic's vote: the option chosen. Only its presence is read.
 */
public class BisUserVote implements Parcelable {
    public static final Parcelable.Creator<BisUserVote> CREATOR = new BisUserVoteCreator();
    String oid;
    String uid;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * oid then uid, the order BisUserVoteCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(uid);
    }
}

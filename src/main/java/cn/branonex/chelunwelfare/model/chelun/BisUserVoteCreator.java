/*
 * Rebuilds a BisUserVote from a Parcel by filling its package-visible fields in place.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads oid then uid, as BisUserVote.writeToParcel writes them.
 */
final class BisUserVoteCreator implements Parcelable.Creator<BisUserVote> {
    @Override
    public BisUserVote createFromParcel(Parcel in) {
        // The new vote starts with null fields; swapping the two reads below would swap oid and
        // uid.
        BisUserVote _instance = new BisUserVote();
        _instance.oid = in.readString();
        _instance.uid = in.readString();
        return _instance;
    }

    @Override
    public BisUserVote[] newArray(int size) {
        return new BisUserVote[size];
    }
}

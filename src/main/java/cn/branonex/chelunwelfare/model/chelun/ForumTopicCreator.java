/*
 * Rebuilds a ForumTopicModel from a Parcel in one fixed pass: seventeen strings through setters, a
 * typed image list, an optional vote and two more typed lists. After those come a run of ints and
 * strings, an optional media object and a final distance string. Each read consumes the next value
 * the writer emitted, so any added, removed or reordered write needs the same change here.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class ForumTopicCreator implements Parcelable.Creator<ForumTopicModel> {
    @Override
    public ForumTopicModel createFromParcel(Parcel in) {
        ForumTopicModel _instance = new ForumTopicModel();
        _instance.setTid(in.readString());
        _instance.setFid(in.readString());
        _instance.setTitle(in.readString());
        _instance.setContent(in.readString());
        _instance.setCtime(in.readString());
        _instance.setUid(in.readString());
        _instance.setLast_post_uid(in.readString());
        _instance.setLast_post_time(in.readString());
        _instance.setPosts(in.readString());
        _instance.setLast_posts(in.readString());
        _instance.setLzposts(in.readString());
        _instance.setImgposts(in.readString());
        _instance.setImgs(in.readString());
        _instance.setClassify(in.readString());
        _instance.setType(in.readString());
        _instance.setPv(in.readString());
        _instance.setFavorites(in.readString());
        ArrayList<ImageModel> cl = new ArrayList();
        // Like the two later typed lists, img is a non-null list after this call, and it is empty
        // when the writer stored none.
        in.readTypedList(cl, ImageModel.CREATOR);
        _instance.img = cl;
        ForumTopicModel.Vote vote = (ForumTopicModel.Vote) in.readParcelable(ForumTopicModel.Vote.class.getClassLoader());
        // A null vote skips the setter, so the field keeps whatever value the new ForumTopicModel
        // started with.
        if (vote != null) {
            _instance.setVote(vote);
        }
        ArrayList<ForumTopicModel.VoteOptions> voteOptions = new ArrayList();
        in.readTypedList(voteOptions, ForumTopicModel.VoteOptions.CREATOR);
        _instance.vote_options = voteOptions;
        ArrayList<BisUserVote> userVotes = new ArrayList();
        in.readTypedList(userVotes, BisUserVote.CREATOR);
        _instance.user_vote = userVotes;
        // These flags are read with readInt; the writer must use writeInt at the same positions or
        // every later field shifts.
        _instance.setIs_manager(in.readInt());
        _instance.setIs_helper(in.readInt());
        _instance.setIs_favorited(in.readInt());
        _instance.setCity_name(in.readString());
        _instance.setForum_name(in.readString());
        _instance.setRefferr(in.readString());
        _instance.setAdmires(in.readString());
        _instance.setIs_admire(in.readInt());
        _instance.setIs_son_manager(in.readInt());
        _instance.setSon_manager_power(in.readInt());
        _instance.setTag_id(in.readString());
        _instance.setTag(in.readString());
        // Unlike vote, a null media is passed to the setter as is.
        _instance.setMedia((Media) in.readParcelable(Media.class.getClassLoader()));
        _instance.setDistance(in.readString());
        return _instance;
    }

    @Override
    public ForumTopicModel[] newArray(int size) {
        return new ForumTopicModel[size];
    }
}

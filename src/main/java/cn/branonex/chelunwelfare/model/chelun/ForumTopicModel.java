/*
 * Holds one forum topic as parsed from the server, with nested Vote and VoteOptions types for its
 * poll, and carries it between components as a Parcelable. writeToParcel and ForumTopicCreator
 * must agree field by field, and Vote and VoteOptions keep the same rule with VoteCreator and
 * VoteOptionsCreator. Several fields live only in memory and are dropped on parcelling, so
 * anything derived from them changes after a round trip. The type flags are read through toFlags,
 * which turns an unparsable value into no flags at all.
 */
package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A forum topic. Counters (posts, admires, imgs...) are kept as Strings as the server sends them.
 * type is a bit set held as a String: 1 top, 4 deleted, 8 essence, 0x20 locked, 0x100 question,
 * 0x800 activity.
 * img, vote_options and user_vote are package-visible because ForumTopicCreator assigns them.
 */
public class ForumTopicModel implements Parcelable {
    /**
     * Android looks up this CREATOR by name to unparcel the class, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ForumTopicModel> CREATOR = new ForumTopicCreator();
    private String tid;
    private String fid;
    private String title;
    private String content;
    private String ctime;
    private String uid;
    private String last_post_uid;
    private String last_post_time;
    private String posts;
    private String last_posts;
    private String lzposts;
    private String imgposts;
    /**
     * A count separate from the img list; nothing here keeps the two in step.
     */
    private String imgs;
    private String classify;
    /**
     * Read through toFlags, so a null or non-decimal value counts as no flags set.
     */
    private String type;
    private String pv;
    private String favorites;
    /**
     * setImg keeps the caller's list itself, so later changes to that list show here.
     */
    List<ImageModel> img;
    /**
     * Null for a topic without a vote; writeToParcel passes it through writeParcelable, which
     * records the null.
     */
    private Vote vote;
    List<VoteOptions> vote_options;
    /**
     * Read through getUser_vote, but this class offers no setter for it.
     */
    List<BisUserVote> user_vote;
    private int is_manager;
    private int is_helper;
    /**
     * is_favorited has a setter but no getter here; it is only written and parcelled.
     */
    private int is_favorited;
    private String city_name;
    private String forum_name;
    private String refferr;
    private String admires;
    private int is_admire;
    private int is_son_manager;
    private int son_manager_power;
    private String tag_id;
    private String tag;
    /**
     * Passed to writeParcelable, so Media must itself be Parcelable for that call to compile.
     */
    private Media media;
    private String distance;
    // Not parcelled. The keys below are not visible in the code; they are the plain spellings of the getters.
    private int good_answer;
    private String good_answer_pid;
    private int action_type;
    private String name;
    private String picture;
    private String logo;
    private String auth_id;
    /**
     * Never parcelled, so a topic rebuilt from a Parcel has null here and isInforType returns
     * false for it.
     */
    private Information information;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLast_post_uid(String last_post_uid) {
        this.last_post_uid = last_post_uid;
    }

    public String getLast_post_time() {
        return last_post_time;
    }

    public void setLast_post_time(String last_post_time) {
        this.last_post_time = last_post_time;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public void setLast_posts(String last_posts) {
        this.last_posts = last_posts;
    }

    public void setLzposts(String lzposts) {
        this.lzposts = lzposts;
    }

    public void setImgposts(String imgposts) {
        this.imgposts = imgposts;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public List<ImageModel> getImg() {
        return img;
    }

    public void setImg(List<ImageModel> img) {
        this.img = img;
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public List<VoteOptions> getVote_options() {
        return vote_options;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void setVote_options(List<VoteOptions> vote_options) {
        this.vote_options = vote_options;
    }

    public List<BisUserVote> getUser_vote() {
        return user_vote;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public void setIs_helper(int is_helper) {
        this.is_helper = is_helper;
    }

    public void setIs_favorited(int is_favorited) {
        this.is_favorited = is_favorited;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getRefferr() {
        return refferr;
    }

    public void setRefferr(String refferr) {
        this.refferr = refferr;
    }

    public String getAdmires() {
        return admires;
    }

    public void setAdmires(String admires) {
        this.admires = admires;
    }

    public int getIs_admire() {
        return is_admire;
    }

    public void setIs_admire(int is_admire) {
        this.is_admire = is_admire;
    }

    public int getIs_son_manager() {
        return is_son_manager;
    }

    public void setIs_son_manager(int is_son_manager) {
        this.is_son_manager = is_son_manager;
    }

    public int getSon_manager_power() {
        return son_manager_power;
    }

    public void setSon_manager_power(int son_manager_power) {
        this.son_manager_power = son_manager_power;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getGood_answer() {
        return good_answer;
    }

    public void setGood_answer(int good_answer) {
        this.good_answer = good_answer;
    }

    public String getGood_answer_pid() {
        return good_answer_pid;
    }

    public int getAction_type() {
        return action_type;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getLogo() {
        return logo;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public Information getInformation() {
        return information;
    }

    /**
     * Bit 0x800 of the type flags marks an activity topic.
     */
    public boolean isActivityType() {
        // Example: type "2048" parses to 0x800 and gives true; "2056" (0x808, essence plus
        // activity) also gives true; "8" gives false; null or "0x800" fail to parse, become 0 and
        // give false.
        return (toFlags(type) & 0x800) == 0x800;
    }

    /**
     * An information topic is one that carries an information item.
     */
    public boolean isInforType() {
        // Depends only on the unparcelled information field, not on the type flags.
        return information != null;
    }

    /**
     * Decimal parse only: Integer.parseInt throws NumberFormatException for null, empty,
     * hex-prefixed or out-of-int-range text, and each such case becomes 0.
     */
    private static int toFlags(String s) {
        try {
            // Negative values parse too; "-1" sets every bit, so isActivityType would return true.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Writes in the order ForumTopicCreator reads. action_type, name, picture, logo, auth_id,
     * good_answer_pid, good_answer and information are not parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with one read in ForumTopicCreator at the same position; inserting or
        // reordering a line here needs the same change there, or every later field is read from
        // the wrong place.
        dest.writeString(tid);
        dest.writeString(fid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(ctime);
        dest.writeString(uid);
        dest.writeString(last_post_uid);
        dest.writeString(last_post_time);
        dest.writeString(posts);
        dest.writeString(last_posts);
        dest.writeString(lzposts);
        dest.writeString(imgposts);
        dest.writeString(imgs);
        dest.writeString(classify);
        dest.writeString(type);
        dest.writeString(pv);
        dest.writeString(favorites);
        // writeTypedList accepts a null list and records it as absent, so img, vote_options and
        // user_vote may each be null.
        dest.writeTypedList(img);
        // flags are handed on so nested Parcelables see the same write context.
        dest.writeParcelable(vote, flags);
        dest.writeTypedList(vote_options);
        dest.writeTypedList(user_vote);
        // The three role flags go out as ints, so the reader must use readInt at this point.
        dest.writeInt(is_manager);
        dest.writeInt(is_helper);
        dest.writeInt(is_favorited);
        dest.writeString(city_name);
        dest.writeString(forum_name);
        dest.writeString(refferr);
        dest.writeString(admires);
        dest.writeInt(is_admire);
        dest.writeInt(is_son_manager);
        dest.writeInt(son_manager_power);
        dest.writeString(tag_id);
        dest.writeString(tag);
        // media may be null; writeParcelable writes a null marker in that case.
        dest.writeParcelable(media, flags);
        // distance is the last parcelled field; good_answer and the fields declared after it stay
        // behind.
        dest.writeString(distance);
    }

    /**
     * A topic's vote: its ids, type, voter count, expiry and st (the current user's state).
     */
    public static class Vote implements Parcelable {
        /**
         * Same CREATOR rule as the outer class, here using VoteCreator.
         */
        public static final Parcelable.Creator<Vote> CREATOR = new VoteCreator();
        private String vid;
        private String fid;
        private String tid;
        private String type;
        private String user_count;
        private String expire;
        private int st;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUser_count() {
            return user_count;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Six strings then st, the order VoteCreator reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match VoteCreator's reads exactly; a null string survives, since
            // writeString records null.
            dest.writeString(vid);
            dest.writeString(fid);
            dest.writeString(tid);
            dest.writeString(type);
            dest.writeString(user_count);
            dest.writeString(expire);
            dest.writeInt(st);
        }
    }

    /**
     * One option of a vote, with its colour and voter count.
     */
    public static class VoteOptions implements Parcelable {
        /**
         * Same CREATOR rule again, here with VoteOptionsCreator.
         */
        public static final Parcelable.Creator<VoteOptions> CREATOR = new VoteOptionsCreator();
        private String oid;
        private String fid;
        private String tid;
        /**
         * Stored as the server gives it; no parsing of the colour is done in this class.
         */
        private String color;
        private String content;
        private String user_count;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUser_count() {
            return user_count;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Six strings, the order VoteOptionsCreator reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match VoteOptionsCreator, with oid first and user_count last.
            dest.writeString(oid);
            dest.writeString(fid);
            dest.writeString(tid);
            dest.writeString(color);
            dest.writeString(content);
            dest.writeString(user_count);
        }
    }
}

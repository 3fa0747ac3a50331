package cn.branonex.chelunwelfare.model.chelun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A "reply to me" notice: the reply, the post it quotes, the topic and the images. Fields are
 * package-visible because DorroTorMsgCreator assigns them.
 */
public class DorroTorMsgModel implements Parcelable {
    public static final Parcelable.Creator<DorroTorMsgModel> CREATOR = new DorroTorMsgCreator();
    String rid;
    String uid;
    String tid;
    String quote_pid;
    String pid;
    String ctime;
    ReplyToMeModel quote;
    ForumTopicModel topic;
    ReplyToMeModel post;
    List<ImageModel> imgs;

    public String getTid() {
        return tid;
    }

    public String getCtime() {
        return ctime;
    }

    public ReplyToMeModel getQuote() {
        return quote;
    }

    public ForumTopicModel getTopic() {
        return topic;
    }

    public ReplyToMeModel getPost() {
        return post;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six strings, quote, topic, post and imgs: the order DorroTorMsgCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rid);
        dest.writeString(uid);
        dest.writeString(tid);
        dest.writeString(quote_pid);
        dest.writeString(pid);
        dest.writeString(ctime);
        dest.writeParcelable(quote, flags);
        dest.writeParcelable(topic, flags);
        dest.writeParcelable(post, flags);
        dest.writeTypedList(imgs);
    }
}

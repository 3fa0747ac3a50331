package cn.branonex.chelunwelfare.model.chelun;

/**
 * A chat message as the voice player sees it: its read flag and the voice it carries.
 */
public class ChattingMessageModel {
    private int is_read;
    private Media nativeMedia;

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public Media getNativeMedia() {
        return nativeMedia;
    }

    public void setNativeMedia(Media nativeMedia) {
        this.nativeMedia = nativeMedia;
    }
}

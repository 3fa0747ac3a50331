/*
 * Mutable bean for a draft and, in the nested Image class, for each image row tied to it; all
 * state is set and read through plain accessors, with no checks or derived values. The draft keeps
 * its image paths as a list of strings, while each Image instance holds one image with its own
 * state and points back to the draft by its id.
 */
package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * A topic or reply draft kept in the draft table until it is sent. state is a bit set of the
 * send steps done; stype is the draft kind; voiceSec is the voice length.
 */
public class ForumDraftModel {
    /**
     * Kept as an int, the same type as Image.imageDraftId, which refers back to it.
     */
    private int did;
    private String uid;
    private String fid;
    private String tid;
    private String title;
    private String content;
    /**
     * Boxed Long, so it is null when no time was set; unboxing it into a long would then throw
     * NullPointerException.
     */
    private Long ctime;
    /**
     * Defaults to 0, so a new draft records no send steps until setState changes it.
     */
    private int state;
    private int stype;
    private int quote;
    private String bname;
    private String voicePath;
    /**
     * Defaults to 0 for a draft without voice; voicePath and voiceSec are set separately and
     * nothing here keeps them in step.
     */
    private int voiceSec;
    private String tagId;
    private int pub;
    private String authId;
    /**
     * setImgPath stores the caller's list itself, so later changes to that list show through this
     * draft.
     */
    private List<String> imgPath;
    /**
     * imgSuccess, imgPathSuccess and loading have setters but no getters in this class.
     */
    private int imgSuccess;
    private String imgPathSuccess;
    private boolean loading;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public Long getCtime() {
        return ctime;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public int getQuote() {
        return quote;
    }

    public void setQuote(int quote) {
        this.quote = quote;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public int getVoiceSec() {
        return voiceSec;
    }

    public void setVoiceSec(int voiceSec) {
        this.voiceSec = voiceSec;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getPub() {
        return pub;
    }

    public void setPub(int pub) {
        this.pub = pub;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgSuccess(int imgSuccess) {
        this.imgSuccess = imgSuccess;
    }

    public void setImgPathSuccess(String imgPathSuccess) {
        this.imgPathSuccess = imgPathSuccess;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * One image of a draft as stored in the image table: its row id (null until stored), the draft it
     * belongs to, its local path or uploaded url, and its upload state.
     */
    public static class Image {
        private Integer imageId;
        /**
         * A plain int, so an image not yet tied to a draft reads as 0.
         */
        private int imageDraftId;
        private String imageUrl;
        private int imageState;

        public Integer getImageId() {
            return imageId;
        }

        public void setImageId(Integer imageId) {
            this.imageId = imageId;
        }

        public int getImageDraftId() {
            return imageDraftId;
        }

        public void setImageDraftId(int imageDraftId) {
            this.imageDraftId = imageDraftId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageState() {
            return imageState;
        }

        public void setImageState(int imageState) {
            this.imageState = imageState;
        }
    }
}

package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * News item attached to a topic. type: 1 plain, 2 opens the topic, 3 opens src_url.
 */
public class Information {
    // Keys not visible in the code; they are the plain spellings of the getters.
    private String tid;
    private String type;
    private String title;
    private String src_url;
    private String info_uid;
    private String ctime;
    private int official;
    private List<String> imgs;

    public String getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSrc_url() {
        return src_url;
    }

    public String getInfo_uid() {
        return info_uid;
    }

    public String getCtime() {
        return ctime;
    }

    public int getOfficial() {
        return official;
    }

    public List<String> getImgs() {
        return imgs;
    }
}

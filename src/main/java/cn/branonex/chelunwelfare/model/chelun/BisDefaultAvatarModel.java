package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * A group of default avatars: each picture URL is domain + an entry of list.
 */
public class BisDefaultAvatarModel {
    private String title;
    private String domain;
    private List<String> list;

    public String getTitle() {
        return title;
    }

    public String getDomain() {
        return domain;
    }

    public List<String> getList() {
        return list;
    }
}

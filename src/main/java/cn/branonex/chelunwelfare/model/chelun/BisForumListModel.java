package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * The forum list of a forum-list reply.
 */
public class BisForumListModel {
    private List<ForumModel> forum;

    public List<ForumModel> getForum() {
        return forum;
    }
}

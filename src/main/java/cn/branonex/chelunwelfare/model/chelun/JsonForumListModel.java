/*
 * Reply whose data field holds a BisForumListModel, beside the inherited code and msg.
 */
package cn.branonex.chelunwelfare.model.chelun;

/**
 * Forum list reply.
 */
public class JsonForumListModel extends JsonBaseResult {
    private BisForumListModel data;

    public BisForumListModel getData() {
        return data;
    }
}

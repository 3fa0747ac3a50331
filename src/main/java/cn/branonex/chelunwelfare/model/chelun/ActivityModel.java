package cn.branonex.chelunwelfare.model.chelun;

/**
 * Activity attached to a topic: its id, the chat group, the owner, the state and whether the
 * current user has joined (is_join 1).
 */
public class ActivityModel {
    // No parsed reply in the code reaches this type; the keys are the plain spellings of the getters.
    private String act2_id;
    private String group_id;
    private String owner_uid;
    private int is_join;
    private int status;

    public String getAct2_id() {
        return act2_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getOwner_uid() {
        return owner_uid;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public int getStatus() {
        return status;
    }
}

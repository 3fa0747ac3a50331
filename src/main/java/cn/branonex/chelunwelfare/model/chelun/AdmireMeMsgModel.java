package cn.branonex.chelunwelfare.model.chelun;

/**
 * One "admired your topic" notice: who admired, which topic, and when.
 */
public class AdmireMeMsgModel {
    private String admire_uid;
    private String tid;
    private String ctime;

    public String getAdmire_uid() {
        return admire_uid;
    }

    public String getTid() {
        return tid;
    }

    public String getCtime() {
        return ctime;
    }
}

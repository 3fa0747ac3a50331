package cn.branonex.chelunwelfare.model.chelun;

/**
 * Common part of every forum reply: a result code (1 means success) and a message.
 */
public class JsonBaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonBaseResult() {
    }
}

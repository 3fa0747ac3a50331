package cn.branonex.chelunwelfare.model.base;

/**
 * Common part of every server reply: a result code (1 means success) and a message.
 */
public class BaseJsonHolder {
    private int code;
    private String msg;

    public BaseJsonHolder() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

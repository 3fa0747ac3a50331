package cn.branonex.dalribex.model;

/**
 * Common part of the buy-car replies: a result code (0 means success) and a message.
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
}

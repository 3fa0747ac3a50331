/*
 * Holds a list of messages with a position string and the last fetched message id. It has no
 * constructor arguments or setters, so callers can only read it.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.List;

public class MessageShell {
    private String pos;
    private List<Message> messages;
    private int lastFetchMsgId;

    public String getPos() {
        return pos;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public int getLastFetchMsgId() {
        return lastFetchMsgId;
    }
}

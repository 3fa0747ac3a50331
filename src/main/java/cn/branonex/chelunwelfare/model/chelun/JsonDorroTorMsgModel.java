package cn.branonex.chelunwelfare.model.chelun;

import java.util.HashMap;
import java.util.List;

/**
 * Reply to the "replies to me" request.
 */
public class JsonDorroTorMsgModel extends JsonBaseResult {
    private BisDorroTorMsgModel data;

    public BisDorroTorMsgModel getData() {
        return data;
    }

    /**
     * One page of notices, with the users and forums they name, keyed by id.
     */
    public static class BisDorroTorMsgModel {
        private List<DorroTorMsgModel> remind;
        private String pos;
        private HashMap<String, UserInfo> users;
        private HashMap<String, ForumModel> forums;

        public List<DorroTorMsgModel> getRemind() {
            return remind;
        }

        public String getPos() {
            return pos;
        }

        public HashMap<String, UserInfo> getUsers() {
            return users;
        }

        public HashMap<String, ForumModel> getForums() {
            return forums;
        }
    }
}

package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * One page of users (admirers or activity members).
 */
public class JsonZanPersonList extends JsonBaseToObject {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The users and the next page position.
     */
    public static class Data {
        private List<UserInfo> users;
        private String pos;

        public List<UserInfo> getUsers() {
            return users;
        }

        public String getPos() {
            return pos;
        }
    }

    @Override
    public List<?> getListData() {
        return data == null ? null : data.getUsers();
    }
}

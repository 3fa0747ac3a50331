package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Recent price inquiries of other users: {code, data: {list: [{uname, phone, ask_time}]}}.
 */
public class JsonYicheOrderListModel {
    private int code;
    private BisYicheOrderModel data;

    public int getCode() {
        return code;
    }

    public BisYicheOrderModel getData() {
        return data;
    }

    /**
     * The recent inquiries and how many users asked in total.
     */
    public static class BisYicheOrderModel {
        private List<YicheOrderModel> list;
        private String total_num;

        public List<YicheOrderModel> getList() {
            return list;
        }

        public String getTotal_num() {
            return total_num;
        }
    }

    /**
     * One inquiry: user name, phone and time (seconds, as text).
     */
    public static class YicheOrderModel {
        private String uname;
        private String phone;
        private String ask_time;

        public String getUname() {
            return uname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAsk_time() {
            return ask_time;
        }
    }
}

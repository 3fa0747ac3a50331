package cn.branonex.dalribex.model;

import java.util.List;

/**
 * A dealer's promotions for a serial: {datas: [{csId, csShowName, startDateTime, endDateTime}]}.
 */
public class YiCheDealerModle {
    private List<YiCheCarModel> datas;

    public List<YiCheCarModel> getDatas() {
        return datas;
    }

    /**
     * A promotion of a dealer for a serial, with its time span.
     */
    public static class YiCheCarModel {
        private String csId;
        private String csShowName;
        private String startDateTime;
        private String endDateTime;

        public String getCsId() {
            return csId;
        }

        public String getCsShowName() {
            return csShowName;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
        }
    }
}

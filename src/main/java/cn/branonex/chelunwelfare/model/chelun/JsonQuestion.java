package cn.branonex.chelunwelfare.model.chelun;

/**
 * Reply to an answered question: the rewards and the new level.
 */
public class JsonQuestion extends JsonBaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The object under "data".
     */
    public static class Data {
        private ExtralInfoModel ex_info;
        private int lv;

        public ExtralInfoModel getEx_info() {
            return ex_info;
        }

        public int getLv() {
            return lv;
        }
    }
}

package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * Car category reply: data.list holds the brands, each with its sub-categories.
 */
public class JsonCarCategory extends JsonBaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The object under "data".
     */
    public static class Data {
        private List<BisCarCategory> list;

        public List<BisCarCategory> getList() {
            return list;
        }
    }
}

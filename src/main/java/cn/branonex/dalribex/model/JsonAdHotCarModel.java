package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Promoted hot brands: {code, data: [{id, name, logo, py}]}.
 */
public class JsonAdHotCarModel {
    private int code;
    private List<AdHotCarModel> data;

    public int getCode() {
        return code;
    }

    public List<AdHotCarModel> getData() {
        return data;
    }

    /**
     * A promoted brand: id, name, logo and pinyin initial.
     */
    public static class AdHotCarModel {
        private String id;
        private String name;
        private String logo;
        private String py;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getPy() {
            return py;
        }
    }
}

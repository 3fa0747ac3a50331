package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Banner list reply: {code, data: [banner]}.
 */
public class JsonBannerModel {
    private int code;
    private List<BannerModel> data;

    public int getCode() {
        return code;
    }

    public List<BannerModel> getData() {
        return data;
    }
}

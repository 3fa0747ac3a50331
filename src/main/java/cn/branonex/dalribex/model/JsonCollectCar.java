package cn.branonex.dalribex.model;

import java.util.List;

/**
 * The garage kept on the server: {code, data: [car]}.
 */
public class JsonCollectCar {
    private int code;
    private List<CollectCarModel> data;

    public int getCode() {
        return code;
    }

    public List<CollectCarModel> getData() {
        return data;
    }
}

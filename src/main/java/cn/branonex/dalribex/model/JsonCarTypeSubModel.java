package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Serials of a brand: {status, data: [serial]}.
 */
public class JsonCarTypeSubModel {
    private int status;
    private List<CarTypeSubModel> data;

    public int getStatus() {
        return status;
    }

    public List<CarTypeSubModel> getData() {
        return data;
    }
}

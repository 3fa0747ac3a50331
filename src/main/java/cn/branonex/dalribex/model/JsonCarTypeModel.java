/*
 * Maps the all-brands reply to a status code and its list of CarTypeModel entries.
 */
package cn.branonex.dalribex.model;

import java.util.List;

/**
 * All brands: {status, data: [brand]}.
 */
public class JsonCarTypeModel {
    private int status;
    private List<CarTypeModel> data;

    public int getStatus() {
        return status;
    }

    public List<CarTypeModel> getData() {
        return data;
    }
}

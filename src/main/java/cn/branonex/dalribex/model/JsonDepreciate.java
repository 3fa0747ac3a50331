/*
 * Maps the price-cut reply to a list of CarModel entries.
 */
package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Price cuts: {data: [car]}.
 */
public class JsonDepreciate {
    private List<CarModel> data;

    public List<CarModel> getData() {
        return data;
    }
}

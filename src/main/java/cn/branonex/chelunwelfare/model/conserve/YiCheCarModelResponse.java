/*
 * Wraps a brand name with its list of car models; only the list has a getter.
 */
package cn.branonex.chelunwelfare.model.conserve;

import java.util.List;

/**
 * 易车针对车型封装的返回值model
 */
public class YiCheCarModelResponse {

    public String brandname;

    public List<YiCheCarModel> carserials;

    public List<YiCheCarModel> getCarserials() {
        return carserials;
    }
}

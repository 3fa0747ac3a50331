/*
 * Wraps a serial id and name with its list of car styles; only the list has a getter.
 */
package cn.branonex.chelunwelfare.model.conserve;

import java.util.List;

/**
 * 易车网针对车型数据封装的model
 */
public class YiCheCarStyleResponse {

    public int serialid;

    public String serialname;

    public List<YiCheCarStyle> cars;

    public List<YiCheCarStyle> getCars() {
        return cars;
    }
}

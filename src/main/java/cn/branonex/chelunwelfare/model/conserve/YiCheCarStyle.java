/*
 * Car style record adapted to BaseCarStyle, exposing carid as the style id and fullName, not name,
 * as the style name.
 */
package cn.branonex.chelunwelfare.model.conserve;

import cn.branonex.chelunwelfare.model.base.BaseCarStyle;

/**
 * 易车车款数据的model
 */
public class YiCheCarStyle extends BaseCarStyle {

    public int carid;

    public String name;

    public String fullName;

    public String engine;

    public String transmission;

    public String yearType;

    @Override
    public int getStyleId() {
        return carid;
    }

    @Override
    public String getStyleName() {
        return fullName;
    }

}

/*
 * Car model record adapted to BaseCarModel. It exposes the numeric serialid as a string id,
 * showName as the display name, and categoryName as the group name, which setGroupName can
 * overwrite.
 */
package cn.branonex.chelunwelfare.model.conserve;

import cn.branonex.chelunwelfare.model.base.BaseCarModel;

/**
 * 易车车型数据的model
 */
public class YiCheCarModel extends BaseCarModel {

    public String name;

    public String showName;

    public int serialid;

    public String logoUrl;

    public String categoryName;

    /**
     * A serialid of 123 gives "123"; an id that was never set gives "0".
     */
    @Override
    public String getSerialId() {
        return String.valueOf(serialid);
    }

    @Override
    public String getModelName() {
        return showName;
    }

    @Override
    public String getModelLogoUrl() {
        return logoUrl;
    }

    @Override
    public String getGroupName() {
        return categoryName;
    }

    public void setGroupName(String categoryName) {
        this.categoryName = categoryName;
    }
}

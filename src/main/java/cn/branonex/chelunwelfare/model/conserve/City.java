/*
 * City record whose two fields back both its own getters and the BaseCity overrides, so getCityid
 * and getCityId return the same value.
 */
package cn.branonex.chelunwelfare.model.conserve;

import cn.branonex.chelunwelfare.model.base.BaseCity;

/**
 * 城市model
 */
public class City extends BaseCity {

    private String cityid;

    private String cityname;

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    @Override
    public String getCityId() {
        return cityid;
    }

    @Override
    public String getCityName() {
        return cityname;
    }
}

/*
 * Province record whose two fields serve both its own getters and the BaseProvince overrides, so
 * getProvinceid and getProvinceId return the same value.
 */
package cn.branonex.chelunwelfare.model.conserve;

import cn.branonex.chelunwelfare.model.base.BaseProvince;

/**
 * 省份model
 */
public class Province extends BaseProvince {

    private String provinceid;

    private String provincename;

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    @Override
    public String getProvinceName() {
        return provincename;
    }

    @Override
    public String getProvinceId() {
        return provinceid;
    }
}

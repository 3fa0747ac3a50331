/*
 * Car brand entry whose name, logo URL and index letter come from the public Brand and Url fields.
 */
package cn.branonex.chelunwelfare.model.tire;

import cn.branonex.chelunwelfare.app.AppConfig;
import cn.branonex.chelunwelfare.model.base.BaseCarBrand;

public class TuhuCarBrand extends BaseCarBrand {
    public String Brand;
    public String Url;

    @Override
    public String getBrandName() {
        return Brand;
    }

    @Override
    public String getBrandLogoUrl() {
        return AppConfig.getBaseUrl() + Url;
    }

    /**
     * The trimmed name is split on "-": "A-Audi" gives "A", while "Audi" has no dash and gives
     * "#".
     */
    @Override
    public String getFirstLetter() {
        String[] splits = getBrandName().trim().split("-");
        if (splits.length < 2) {
            return "#";
        }
        return splits[0];
    }
}

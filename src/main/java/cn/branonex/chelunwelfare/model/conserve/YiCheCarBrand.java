/*
 * Car brand record with public fields that maps onto BaseCarBrand. It uses masterbrandid as the id
 * and the first character of longSpell as the index letter.
 */
package cn.branonex.chelunwelfare.model.conserve;

import android.text.TextUtils;

import cn.branonex.chelunwelfare.model.base.BaseCarBrand;

/**
 * 易车网车品牌的model
 */
public class YiCheCarBrand extends BaseCarBrand {

    public String name;

    public String longSpell;

    public String logoUrl;

    public int masterbrandid;

    @Override
    public String getBrandLogoUrl() {
        return logoUrl;
    }

    @Override
    public String getBrandName() {
        return name;
    }

    /**
     * "abc" gives "a", and a null or empty longSpell gives "#". The letter's case is kept as
     * stored.
     */
    @Override
    public String getFirstLetter() {
        return TextUtils.isEmpty(longSpell) ? "#" : longSpell.substring(0, 1);
    }

    @Override
    public int getBrandId() {
        return masterbrandid;
    }
}

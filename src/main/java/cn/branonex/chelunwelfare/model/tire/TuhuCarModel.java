/*
 * Maps public car fields onto BaseCarModel's accessors: ProductID as serial id, CarName as model
 * name, Src as logo URL, BrandType as group name, Tires as tire norm.
 */
package cn.branonex.chelunwelfare.model.tire;

import cn.branonex.chelunwelfare.model.base.BaseCarModel;

public class TuhuCarModel extends BaseCarModel {
    public String Brand;
    public String BrandType;
    public String CarName;
    public String ProductID;
    public String Src;
    public String Tires;


    @Override
    public String getSerialId() {
        return ProductID;
    }

    @Override
    public String getModelName() {
        return CarName;
    }

    @Override
    public String getModelLogoUrl() {
        // Returned as is, with no base URL added, unlike TuhuCarBrand's logo.
        return Src;
    }

    @Override
    public String getGroupName() {
        return BrandType;
    }

    @Override
    public String getBrandName() {
        return Brand;
    }

    @Override
    public String getTireNorm() {
        return Tires;
    }
}

package cn.branonex.dalribex.model;

/**
 * A province or city of the buy-car city picker: {cityID, cityName}.
 */
public class YiCheCityModle {
    private String cityID;
    private String cityName;

    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }
}

package cn.branonex.chelunwelfare.model.user;

import java.util.ArrayList;

/**
 * A province-level area of the city picker and the cities under it (Gson, from the area reply's
 * "data" array).
 */
public class City {
    private long id;
    private String name;
    // The key is not visible in the code; it is the plain spelling of getSubCityList.
    private ArrayList<City> subCityList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<City> getSubCityList() {
        return subCityList;
    }
}

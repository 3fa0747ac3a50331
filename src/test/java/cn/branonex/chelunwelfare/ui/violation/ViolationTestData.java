/*
 * Resets the violation database to the state the violation tests start from. It saves a city
 * config that names the ecode and vcode requirements, deletes every car and violation, then reads
 * violation/cities.json from the test classpath and saves each entry as a City.
 */
package cn.branonex.chelunwelfare.ui.violation;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.database.CarCityViolationDao;
import cn.branonex.chelunwelfare.model.violation.City;

/** Fills the violation database the way the city list screen (M4) stores the server's cities. */
final class ViolationTestData {
    private ViolationTestData() {
    }

    static void resetWithCities() throws Exception {
        java.util.Map<String, String> config = new java.util.HashMap<>();
        // These names are the labels of the requirement rows, and AddCarRulesTest finds its rows
        // by them.
        config.put("ecode", "{\"name\":\"发动机号\"}");
        config.put("vcode", "{\"name\":\"车架号\"}");
        cn.branonex.chelunwelfare.app.CityConfig.saveCityConfig(org.robolectric.RuntimeEnvironment.getApplication(), config);
        CarCityViolationDao.delete("car", null, null);
        CarCityViolationDao.delete("violation", null, null);
        // If the resource is absent, getResourceAsStream returns null and readAllBytes throws a
        // NullPointerException.
        try (InputStream in = ViolationTestData.class.getClassLoader().getResourceAsStream("violation/cities.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<City> cities = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                cities.add(new City(array.getJSONObject(i)));
            }
            CarCityViolationDao.saveCities(cities);
        }
    }
}

/*
 * Maps a plate prefix, optionally with a city name, to a City record using a comma-separated asset
 * file read line by line. The constructor starts a background thread to load that file. findCity
 * blocks on a one-shot latch until loading has ended, then scans the lines in file order and
 * resolves the matched name through CarCityViolationDao.
 */
package app.common;

import android.content.Context;

import app.database.CarCityViolationDao;
import cn.branonex.chelunwelfare.model.violation.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class CityPlateIndex {

    private List<String> cities = new ArrayList<>(360);

    /**
     * Counted down when loading ends, whether or not the read succeeded.
     */
    private final CountDownLatch loaded = new CountDownLatch(1);

    public CityPlateIndex(Context context) {
        new Thread(new CityLoadTask(this, context)).start();
    }

    /**
     * On an IOException the lines read so far stay in the list, and lookups run against that
     * partial list.
     */
    final void loadCities(Context context) {
        Reader reader = null;
        BufferedReader buffer = null;
        try {
            reader = new InputStreamReader(context.getAssets().open("reference_city_plate.txt"));
            buffer = new BufferedReader(reader);
            String line;
            while ((line = buffer.readLine()) != null) {
                cities.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (buffer != null)
                    buffer.close();
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Counted down in finally so that waiting lookups wake up even after a read failure.
            loaded.countDown();
        }
    }

    public City findCity(String pref, String city) {
        Logger.debug("WelfareLog", "匹配城市 >>> " + pref + "," + city);
        try {
            // Blocks until loadCities finishes; if interrupted, the interrupt flag is restored and
            // no city is returned.
            loaded.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        for (String l : cities) {
            String[] ss = l.split(",");
            // A three-field line matches on its second field alone and ignores the city argument.
            // The first matching line in file order wins, so a three-field line shadows any later
            // four-field line with the same prefix.
            if (ss.length == 3) {
                if (ss[1].equalsIgnoreCase(pref)) {
                    return CarCityViolationDao.findCityByName(ss[2]);
                }
            }
            else if (ss.length == 4) {
                // A four-field line needs both the second field to match pref and the fourth to
                // match city, case-insensitively; lines with any other field count are skipped.
                if (ss[1].equalsIgnoreCase(pref) && ss[3].equalsIgnoreCase(city)) {
                    Logger.debug("WelfareLog", "ss >>> " + Arrays.toString(ss));
                    City c = CarCityViolationDao.findCityByName(ss[2]);
                    // If the third field names no known city, the lookup retries with the first
                    // field followed by 全省.
                    if (c == null) {
                        c = CarCityViolationDao.findCityByName(ss[0] + "全省");
                    }
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Empties and drops the line list; findCity reads this field, so no lookups may follow.
     */
    public void release() {
        this.cities.clear();
        this.cities = null;
    }
}

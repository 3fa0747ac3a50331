/*
 * Exercises CollectionDao, taken from DalribexManager's helper, against a real SQLite store under
 * Robolectric. freshDao empties all five tables first, so each test starts from nothing whatever
 * earlier tests stored. The first test covers the garage of saved cars: its key, its sort order,
 * how re-saves merge, and the deleted list. The second covers dealer prices, changed-price dealers
 * and asked dealers, each looked up by car and city.
 */
package app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branonex.dalribex.DalribexManager;
import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.CollectCarModel;
import cn.branonex.dalribex.model.DealerModel;

/** CollectionDao's queries over the garage store (S6-S8). */
@RunWith(RobolectricTestRunner.class)
public class CollectionDaoTest {

    private static CollectCarModel car(String carId, String cityId, String serial, String cityName) {
        CollectCarModel m = new CollectCarModel();
        m.setCarID(carId);
        m.setCityID(cityId);
        m.setSerialName(serial);
        m.setCityName(cityName);
        m.setCarName("n" + carId);
        return m;
    }

    private static DealerModel dealer(long id, long carId, float price, String lastMatchPrice) {
        DealerModel d = new DealerModel();
        d.setDealerID(id);
        d.setCarID(carId);
        d.setCityID(1301);
        d.setCarVendorPrice(price);
        d.setLastMatchPrice(lastMatchPrice);
        return d;
    }

    private static CollectionDao freshDao() {
        CollectionDao dao = DalribexManager.getInstance().getHelper();
        dao.clearCollection();
        dao.clearDealers();
        dao.clearChangedDealers();
        dao.clearAskedDealers();
        dao.clearDeletedCollect();
        return dao;
    }

    @Test
    public void garageIsKeyedByCarAndCityAndSortedBySeriesCityAndName() {
        CollectionDao dao = freshDao();
        // An empty garage gives null, not an empty list.
        assertNull(dao.getCollectCars());
        dao.saveCollectCar(car("2", "1301", "B", "Shijiazhuang"));
        dao.saveCollectCar(car("1", "201", "B", "Beijing"));
        dao.saveCollectCar(car("3", "201", "A", "Beijing"));
        // A car with an empty city id does not come back from getCollectCars, as the expected
        // order below shows.
        dao.saveCollectCar(car("4", "", "A", "none"));
        CollectCarModel timed = car("1", "201", "B", "Beijing");
        timed.setMatchTime(1234L);
        dao.saveCollectCar(timed);
        dao.updateMatchStatus(timed, 2);
        // a later save without a time keeps the stored time and resets the status
        dao.saveCollectCar(car("1", "201", "B", "Beijing"));

        List<String> order = new ArrayList<>();
        for (CollectCarModel m : dao.getCollectCars()) {
            order.add(m.getCarID() + "@" + m.getCityID());
        }
        // Sorted by series (A before B), then by city name (Beijing before Shijiazhuang); car 1
        // appears once because re-saves replace the row with the same car and city.
        assertEquals(List.of("3@201", "1@201", "2@1301"), order);
        CollectCarModel stored = dao.getCollectCars().get(1);
        // The last save carried no match time, yet 1234 survives from the earlier save.
        assertEquals(1234L, stored.getMatchTime());
        // Status 1 is the value after a fresh save; the 2 set above was reset by the later save.
        assertEquals(1, stored.getMatchStatus());

        dao.markDeleted(stored);
        assertEquals("1", dao.getDeletedCollectCars().get(0).getCarID());
        dao.deleteCollectCar(stored);
        assertEquals(2, dao.getCollectCars().size());
    }

    @Test
    public void dealerPricesChangedAndAskedDealersAreKeptPerCarAndCity() {
        CollectionDao dao = freshDao();
        CollectCarModel car = car("7001", "1301", "A", "Shijiazhuang");
        dao.saveDealer(dealer(11, 7001, 25.5f, "26.0"));
        dao.saveDealer(dealer(11, 7001, 24.5f, null));
        dao.saveDealer(dealer(12, 7001, 23f, null));
        dao.saveDealer(dealer(11, 8001, 30f, null));
        List<DealerModel> dealers = dao.getDealers(car);
        assertEquals(2, dealers.size());
        // The test relies on no order from getDealers, so dealer 11 is picked out by its id.
        DealerModel d11 = dealers.get(0).getDealerID() == 11 ? dealers.get(0) : dealers.get(1);
        // The second save of dealer 11 for car 7001 replaced the first, clearing lastMatchPrice;
        // dealer 11 for car 8001 is absent from this car's list.
        assertEquals(24.5f, d11.getCarVendorPrice(), 0f);
        assertNull(d11.getLastMatchPrice());

        dao.saveChangedDealer(dealer(11, 7001, 24.5f, "25.5"));
        dao.saveChangedDealer(dealer(11, 8001, 30f, null));
        List<BisDealerModel> changed = dao.getChangedDealers("7001", "1301");
        assertEquals(1, changed.size());
        assertEquals("25.5", changed.get(0).getLastMatchPrice());
        assertEquals(BisDealerModel.TYPE_CHANGED, changed.get(0).getType());
        long now = System.currentTimeMillis() / 1000;
        // The match time is stamped at save time in epoch seconds, so it is compared with now
        // within five seconds.
        assertEquals(now, changed.get(0).getLastMatchTime(), 5);
        // a dealer's changes go for every car
        dao.deleteChangedDealer(changed.get(0));
        // Deleting dealer 11's change also removes its entry for car 8001, and an empty result
        // comes back as null.
        assertNull(dao.getChangedDealers("8001", "1301"));

        dao.saveAskedDealer(dealer(12, 7001, 23f, null));
        List<BisDealerModel> asked = dao.getAskedDealers("7001", "1301");
        // An asked dealer's last match price is its vendor price of 23f written as text, "23.0".
        assertEquals("23.0", asked.get(0).getLastMatchPrice());
        assertEquals(BisDealerModel.TYPE_ASK, asked.get(0).getType());
        dao.deleteAskedDealersByCar("7001", "1301");
        assertNull(dao.getAskedDealers("7001", "1301"));
    }
}

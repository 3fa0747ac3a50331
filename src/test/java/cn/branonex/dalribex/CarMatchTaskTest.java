/*
 * Tests CarMatchTask.run, which is called synchronously, against the singleton CollectionDao and
 * TestServer. Each test seeds garage rows, stored dealer prices and pending deletes, then sets the
 * server's collect, delete and dealer replies. It runs the task and reads match statuses and
 * changed-dealer rows back from the store. setUp clears five dao tables because the store outlives
 * a test. In these tests match status 2 marks changed prices and 1 marks unchanged ones.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.collection.CollectionDao;
import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.CollectCarModel;
import cn.branonex.dalribex.model.DealerModel;
import testsupport.TestServer;

/** The price-match decision of CarMatchTask: which cars are priced again, what counts as a changed price, deletes and an empty server garage. */
@RunWith(RobolectricTestRunner.class)
public class CarMatchTaskTest {
    private CollectionDao dao;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        dao = DalribexManager.getInstance().getHelper();
        dao.clearCollection();
        dao.clearDealers();
        dao.clearChangedDealers();
        dao.clearAskedDealers();
        dao.clearDeletedCollect();
    }

    /**
     * Builds a garage car, always in city 1301, with serial name S plus the id. A matchTime of 0
     * makes it due for pricing, while the current time makes it recent.
     */
    private static CollectCarModel car(String carId, long matchTime) {
        CollectCarModel m = new CollectCarModel();
        m.setCarID(carId);
        m.setCityID("1301");
        m.setSerialName("S" + carId);
        m.setMatchTime(matchTime);
        return m;
    }

    /**
     * Builds a stored dealer price for a car in city 1301.
     */
    private static DealerModel dealer(long id, long carId, float price) {
        DealerModel d = new DealerModel();
        d.setDealerID(id);
        d.setCarID(carId);
        d.setCityID(1301);
        d.setCarVendorPrice(price);
        return d;
    }

    /**
     * Reads a car's match status back from the store. It throws AssertionError when the car is
     * missing, so a dropped row fails the test instead of returning a default.
     */
    private int status(String carId) {
        for (CollectCarModel m : dao.getCollectCars()) {
            if (m.getCarID().equals(carId)) {
                return m.getMatchStatus();
            }
        }
        throw new AssertionError("no car " + carId);
    }

    @Test
    public void dueCarsArePricedAgainAndChangedOrNewDealersAreMarked() {
        // matchTime 0 makes 7001 due, and it starts with dealer 11 at 25.5 and dealer 12 at 24.0.
        CollectCarModel due = car("7001", 0);
        dao.saveCollectCar(due);
        dao.saveDealer(dealer(11, 7001, 25.5f));
        dao.saveDealer(dealer(12, 7001, 24.0f));
        // The recent car 8001 is set to status 0 and given one stored changed dealer. This is what
        // should keep it at 2 without any pricing request.
        CollectCarModel recent = car("8001", System.currentTimeMillis());
        dao.saveCollectCar(recent);
        dao.updateMatchStatus(recent, 0);
        dao.saveChangedDealer(dealer(21, 8001, 10f));
        TestServer.respond("/collect/list", 200, "{\"code\":0,\"data\":[{\"carID\":\"7001\",\"cityID\":\"1301\"},{\"carID\":\"8001\",\"cityID\":\"1301\"}]}");
        // Against the stored prices, dealer 11 drops from 25.5 to 24.9, dealer 12 stays at 24.0,
        // and dealer 13 is new at 26.0.
        TestServer.respond("/dealer/list", 200, "{\"list\":[{\"DealerID\":11,\"CarID\":7001,\"CityID\":1301,\"CarVendorPrice\":24.9},"
                + "{\"DealerID\":12,\"CarID\":7001,\"CityID\":1301,\"CarVendorPrice\":24.0},{\"DealerID\":13,\"CarID\":7001,\"CityID\":1301,\"CarVendorPrice\":26.0}]}");

        new CarMatchTask(RuntimeEnvironment.getApplication(), dao).run();

        // only the car whose last match is older than the interval is asked for
        assertEquals(1, TestServer.requestsFor("/dealer/list").size());
        assertEquals("7001", TestServer.requestsFor("/dealer/list").get(0).param("carid"));
        assertEquals(2, status("7001"));
        List<BisDealerModel> changed = dao.getChangedDealers("7001", "1301");
        // Dealers 11 and 13 count as changed; 12 is left out because its price is the same.
        assertEquals(2, changed.size());
        for (BisDealerModel d : changed) {
            // The last match price is the old stored price, 25.5 for dealer 11, and null for
            // dealer 13, which had none.
            assertEquals(d.getDealerId().equals("11") ? "25.5" : null, d.getLastMatchPrice());
        }
        // the recent car is not priced; stored changes keep it marked as changed
        assertEquals(2, status("8001"));

        // the same prices once more: nothing changed
        TestServer.respond("/dealer/list", 200, "{\"list\":[{\"DealerID\":11,\"CarID\":7001,\"CityID\":1301,\"CarVendorPrice\":24.9}]}");
        // Clearing the changed rows and saving 7001 with matchTime 1 makes it due again. The reply
        // then repeats 24.9 for dealer 11 only, so the task must have stored the first run's
        // prices, and the dealers absent from the reply don't count as changed.
        dao.deleteChangedDealers(due);
        dao.saveCollectCar(car("7001", 1));
        new CarMatchTask(RuntimeEnvironment.getApplication(), dao).run();
        assertEquals(1, status("7001"));
        assertNull(dao.getChangedDealers("7001", "1301"));
    }

    @Test
    public void deletesAreSentFirstAndAnEmptyServerGarageClearsTheStore() {
        // 7001 is due, while 9001 is recent, has a stored dealer and is queued for deletion.
        dao.saveCollectCar(car("7001", 0));
        dao.saveCollectCar(car("9001", System.currentTimeMillis()));
        dao.saveDealer(dealer(11, 9001, 20f));
        dao.markDeleted(car("9001", 0));
        // Delete answers with code 1, which refuses the delete.
        TestServer.respond("/collect/delete", 200, "{\"code\":1}");
        TestServer.respond("/collect/list", 200, "{\"code\":0,\"data\":[{\"carID\":\"7001\",\"cityID\":\"1301\"}]}");
        TestServer.respond("/dealer/list", 200, "{\"list\":[]}");

        // a refused delete keeps the car
        new CarMatchTask(RuntimeEnvironment.getApplication(), dao).run();
        // Deletes go out as city-car pairs: 1301-9001.
        assertEquals("1301-9001", TestServer.requestsFor("/collect/delete").get(0).param("cars"));
        // With the delete refused, both cars stay in the garage.
        assertEquals(2, dao.getCollectCars().size());

        // Once the delete is accepted with code 0, 9001 leaves the garage and its stored dealers
        // go with it.
        TestServer.respond("/collect/delete", 200, "{\"code\":0}");
        new CarMatchTask(RuntimeEnvironment.getApplication(), dao).run();
        assertEquals(1, dao.getCollectCars().size());
        assertNull(dao.getDealers(car("9001", 0)));

        // An empty server garage empties the local one and the pending deletes. Both reads then
        // return null rather than an empty list.
        TestServer.respond("/collect/list", 200, "{\"code\":0,\"data\":[]}");
        new CarMatchTask(RuntimeEnvironment.getApplication(), dao).run();
        assertNull(dao.getCollectCars());
        assertNull(dao.getDeletedCollectCars());
    }
}

/*
 * Starts MatchCollectionService in Robolectric, with the push-start flag bindMatchService uses,
 * against TestServer fixtures for the garage and dealer prices. A listener records refresh,
 * collection and finish events in arrival order. The test waits for the finish event, then checks
 * that the local store mirrors the server garage with its dealer prices and that the events came
 * in the expected order.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.collection.CollectionDao;
import cn.branonex.dalribex.model.CollectCarModel;
import testsupport.TestServer;

/** S8: background price matching, MatchCollectionService started as bindMatchService starts it. */
@RunWith(RobolectricTestRunner.class)
public class MatchCollectionServiceTest {
    private CollectionDao dao;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.respondWithResource("/collect/list", "dalribex/collect_list.json");
        TestServer.respondWithResource("/dealer/list", "dalribex/dealer_list.json");
        dao = DalribexManager.getInstance().getHelper();
        dao.clearCollection();
        dao.clearDealers();
        dao.clearChangedDealers();
        dao.clearDeletedCollect();
    }

    @Test
    public void serverGarageIsMirroredWithDealerPricesAndListenersAreTold() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchCollectionService.class)
                .putExtra("isPushStart", true);
        // Only create() runs here. onStartCommand is called by hand after the listener is added,
        // so the first refresh event is not missed.
        MatchCollectionService service = Robolectric.buildService(MatchCollectionService.class, intent).create().get();
        List<String> events = new ArrayList<>();
        service.addListener(new MatchCollectionService.CollectionListener() {
            @Override
            public void onRefresh() {
                events.add("refresh");
            }

            @Override
            public void onCarCollected(CollectCarModel model, boolean isMatched) {
                events.add(model.getCarID() + ":" + isMatched);
            }

            @Override
            public void onRefreshFinished() {
                events.add("finished");
            }
        });
        service.onStartCommand(intent, 0, 1);
        TestServer.waitUntil(() -> events.contains("finished"));

        List<CollectCarModel> cars = dao.getCollectCars();
        assertEquals(1, cars.size());
        assertEquals("A4L", cars.get(0).getSerialName());
        // Status 1 is the unchanged status CarMatchTaskTest checks, and the car is reported with
        // isMatched false.
        assertEquals(1, cars.get(0).getMatchStatus());
        assertEquals(2, dao.getDealers(cars.get(0)).size());
        // The dealer request takes its city id 1301 from the garage entry.
        assertEquals("1301", TestServer.requestsFor("/dealer/list").get(0).param("cityid"));
        // Exactly three events arrive, in this order: the refresh, one collected car, then the
        // finish.
        assertEquals(List.of("refresh", "7001:false", "finished"), events);
    }
}

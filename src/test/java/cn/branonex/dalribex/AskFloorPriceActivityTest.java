/*
 * Drives the floor-price inquiry flow in Robolectric against TestServer, which answers with canned
 * replies. The ask screen starts with the extras a series page passes, and the city picker and
 * model list are built as separate activities. Their result intents are handed back by calling
 * onActivityResult directly. The inquiry is then submitted and checked both in the request
 * TestServer records and in the garage store. setUp gives each endpoint the flow calls an answer
 * and empties the shared CollectionDao, so request counts and stored rows start from zero. A
 * second test checks the city list's location-failure text.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.collection.CollectionDao;
import app.ui.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.dalribex.model.BisDealerModel;
import cn.branonex.dalribex.model.CollectCarModel;
import testsupport.TestServer;

/** S6: ask dealers for the floor price, choosing the city (CityListYiCheActivity) and the model (SubCarListActivity). */
@RunWith(RobolectricTestRunner.class)
public class AskFloorPriceActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.respondWithResource("/dealer/recommend", "dalribex/recommend.json");
        TestServer.respondWithResource("/car/cars", "dalribex/cars.json");
        TestServer.respond("/city/provinces", 200, "[{\"cityID\":\"2\",\"cityName\":\"Hebei\"}]");
        TestServer.respond("/city/cities", 200, "[{\"cityID\":\"1301\",\"cityName\":\"Shijiazhuang\"}]");
        TestServer.respond("/finance/session", 200, "{\"code\":0}");
        TestServer.respond("/collect/add", 200, "{\"code\":0}");
        TestServer.respondWithStub("/order/inquiry");
        // the garage store outlives a test (a process-wide singleton): start from an empty one
        CollectionDao dao = DalribexManager.getInstance().getHelper();
        dao.clearCollection();
        dao.clearAskedDealers();
        dao.clearDeletedCollect();
    }

    @Test
    public void carIsCollectedCityAndModelAreChosenAndTheInquiryGoesToTheCheckedDealers() {
        // the extras the series page's ask button passes
        Intent start = new Intent().putExtra("extra_type", 1000).putExtra("extra_carid", "7001")
                .putExtra("extra_carname", "30TFSI").putExtra("extra_serialid", "501")
                .putExtra("extra_serialname", "A4L").putExtra("extra_car_year_type", "2016");
        AskFloorPriceActivity ask = Robolectric.buildActivity(AskFloorPriceActivity.class, start).setup().get();
        // Three things must settle after start before anything is asserted: four dealers in the
        // adapter's map, the screen in submit mode, and exactly one /collect/add request, which
        // means the car from extra_carid was collected once on opening.
        TestServer.waitUntil(() -> ask.dealerAdapter.getDealerMap().size() == 4 && ask.submitMode
                && TestServer.requestsFor("/collect/add").size() == 1);
        // The car is collected twice over: the add request carries carid 7001, and the local
        // garage's first row holds the same id.
        assertEquals("7001", TestServer.requestsFor("/collect/add").get(0).param("carid"));
        List<CollectCarModel> garage = DalribexManager.getInstance().getHelper().getCollectCars();
        assertEquals("7001", garage.get(0).getCarID());

        // city: province, then city
        ask.findViewById(R.id.ucity).performClick();
        ShadowActivity shadowAsk = Shadows.shadowOf(ask);
        // The city picker is started for a result. The shadow keeps its intent and request code,
        // so the picker can be built from that intent and its answer fed back under the same code.
        ShadowActivity.IntentForResult cityRequest = shadowAsk.getNextStartedActivityForResult();
        Intent cityIntent = cityRequest.intent;
        CityListYiCheActivity cities = Robolectric.buildActivity(CityListYiCheActivity.class, cityIntent).setup().get();
        TestServer.waitUntil(() -> cities.cityAdapter.getCount() == 1);
        // Picking the province makes the picker load /city/cities; its single city is then chosen
        // at position 0 of the second list.
        cities.cityListView.performItemClick(null, 1, 0);
        TestServer.waitUntil(() -> cities.subCityAdapter.getCount() == 1);
        cities.subCityListView.performItemClick(null, 0, 0);
        ShadowActivity shadowCities = Shadows.shadowOf(cities);
        // Choosing the city finishes the picker with RESULT_OK. Its result intent reaches the ask
        // screen only through the direct onActivityResult call below.
        assertEquals(Activity.RESULT_OK, shadowCities.getResultCode());
        ask.onActivityResult(cityRequest.requestCode, Activity.RESULT_OK, shadowCities.getResultIntent());
        assertEquals("Shijiazhuang", ((android.widget.TextView) ask.findViewById(R.id.ucity)).getText().toString());
        // A city change collects the car again, so there is a second /collect/add. It also asks
        // /dealer/recommend again: get(1) is that second request, carrying city 1301, while get(0)
        // came from the screen's start.
        TestServer.waitUntil(() -> TestServer.requestsFor("/collect/add").size() == 2);
        assertEquals("1301", TestServer.requestsFor("/dealer/recommend").get(1).param("cityid"));

        // model
        SubCarListActivity models = Robolectric.buildActivity(SubCarListActivity.class,
                new Intent().putExtra("serialid", "501").putExtra("serialname", "A4L")).setup().get();
        TestServer.waitUntil(() -> models.carAdapter.getCount() == 2);
        // Clicking at getHeaderViewsCount() picks the first model row past any header rows.
        models.carListView.performItemClick(null, models.carListView.getHeaderViewsCount(), 0);
        Intent chosen = Shadows.shadowOf(models).getResultIntent();
        // REQUEST_CODE_CARID makes the ask screen treat the intent as a model choice, and the
        // chosen car id is read back from its extra_carid.
        ask.onActivityResult(AskFloorPriceActivity.REQUEST_CODE_CARID, Activity.RESULT_OK, chosen);
        String carId = chosen.getStringExtra("extra_carid");
        // The third recommend request follows the start and the city change, and the wait also
        // requires the dealer map to be refilled to four.
        TestServer.waitUntil(() -> TestServer.requestsFor("/dealer/recommend").size() == 3
                && ask.dealerAdapter.getDealerMap().size() == 4);

        ((EditText) ask.findViewById(R.id.uname)).setText("Li");
        ((EditText) ask.findViewById(R.id.uphone)).setText("13800138000");
        // Submitting needs the name and phone typed above. The inquiry has to carry the chosen
        // model, the picked city and the phone.
        ask.findViewById(R.id.ask_lowest).performClick();
        TestServer.waitUntil(() -> TestServer.requestsFor("/order/inquiry").size() == 1);
        TestServer.Request inquiry = TestServer.requestsFor("/order/inquiry").get(0);
        assertEquals(carId, inquiry.param("carid"));
        assertEquals("1301", inquiry.param("cityid"));
        assertEquals("13800138000", inquiry.param("userphone"));
        // 4S dealers first, then by price; the first three are checked
        assertEquals(new HashSet<>(Arrays.asList("11", "13", "14")),
                new HashSet<>(Arrays.asList(inquiry.param("dealerids").split(","))));
        // Asked dealers are stored under the car id and city id pair, with one row for each of the
        // three dealers sent.
        List<BisDealerModel> asked = DalribexManager.getInstance().getHelper().getAskedDealers(carId, "1301");
        assertEquals(3, asked.size());
        assertTrue(asked.get(0).getType() == BisDealerModel.TYPE_ASK);
        // the answer ends the wait and tells the user
        TestServer.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed once the answer has arrived.
        assertFalse(ask.loadingDialog.isShowing());
    }

    @Test
    public void theCityListSaysSoWhenTheDeviceCannotBeLocated() {
        // the location helper outlives a test (a process-wide singleton): end what an earlier one began
        LocationHelper.getInstance(RuntimeEnvironment.getApplication()).stopLocating();
        // no stored location and no fix: the helper gives up after its seventh update, 2 s apart
        CityListYiCheActivity cities = Robolectric.buildActivity(CityListYiCheActivity.class).setup().get();
        // Waiting for the province list first lets its network load finish before the looper is
        // advanced.
        TestServer.waitUntil(() -> cities.cityAdapter.getCount() == 1);
        // Advancing the main looper by 20 s runs the helper's scheduled updates: seven updates 2 s
        // apart span at most 14 s, so the point where it gives up is reached within the idle.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals("定位失败", cities.locationTextView.getText().toString());
    }
}

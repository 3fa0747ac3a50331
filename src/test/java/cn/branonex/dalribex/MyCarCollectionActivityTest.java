/*
 * Robolectric tests of the saved-car screen, driven through MyCarCollectionActivity's
 * CollectionFragment by way of its adapter, its list listeners and its footer. setUp points the
 * delete and push endpoints at canned answers and fills the shared database with exactly two saved
 * cars. The first test removes a car with a long press and a confirmation, then turns the
 * price-alert switch off, and checks the request parameters, the stored cars and the preference.
 * The second test gives the app a bound MatchCollectionService as the system would, opens the
 * garage from HomeActivity, starts the service by hand and waits for the first row's status to
 * change.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.collection.CollectionDao;
import cn.branonex.chelunwelfare.ui.buycar.dalribex.HomeActivity;
import cn.branonex.dalribex.model.CollectCarModel;
import testsupport.Taps;
import testsupport.TestServer;

/** S7: my garage, and S8: its prices matched; MyCarCollectionActivity with CollectionFragment: saved cars, removing one, the price-alert toggle. */
@RunWith(RobolectricTestRunner.class)
public class MyCarCollectionActivityTest {
    /**
     * The database helper taken from the DalribexManager singleton, the same one the activity
     * reads, so what setUp stores is what the garage lists and what a removal deletes.
     */
    private CollectionDao dao;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Both endpoints answer code 0 to any request; the first test reads back the parameters
        // they received through requestsFor.
        TestServer.respond("/collect/delete", 200, "{\"code\":0}");
        TestServer.respond("/collect/push", 200, "{\"code\":0}");
        dao = DalribexManager.getInstance().getHelper();
        // The manager and its database outlive a single test, so the saved cars and the
        // deleted-car records are both emptied before the two cars are stored again; otherwise a
        // removal in one test would change the other test's counts.
        dao.clearCollection();
        dao.clearDeletedCollect();
        // The test expects the car saved last, 7001, in row 0, and expects 8001 to remain once row
        // 0 is removed.
        dao.saveCollectCar(car("8001", "Civic", "2016", "1.5T"));
        dao.saveCollectCar(car("7001", "A4L", "2016", "30TFSI"));
    }

    /**
     * Builds a saved car from its id, series, model year and name; every car made here is in city
     * 1301, the id that the delete request's key and the dealer request's cityid carry.
     */
    static CollectCarModel car(String carId, String serial, String year, String name) {
        CollectCarModel m = new CollectCarModel();
        m.setCarID(carId);
        m.setSerialName(serial);
        m.setCarYearType(year);
        m.setCarName(name);
        m.setCityID("1301");
        m.setCityName("Shijiazhuang");
        return m;
    }

    @Test
    public void garageListsSavedCarsRemovesOneAndSwitchesPriceAlertsOff() {
        // setup runs create, start, post-create, resume and visible, so the fragment is attached
        // and its adapter filled before it is looked up.
        MyCarCollectionActivity activity = Robolectric.buildActivity(MyCarCollectionActivity.class).setup().get();
        CollectionFragment fragment = (CollectionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.my_car_collection_layout);
        assertEquals(2, fragment.adapter.getCount());
        View row = fragment.adapter.getView(0, null, fragment.collectionList);
        // The row joins the model year and the car name: year 2016 and name 30TFSI of car 7001
        // read as asserted.
        assertEquals("2016款 30TFSI", ((TextView) row.findViewById(R.id.car_name)).getText().toString());
        // With saved cars present, the footer that holds the price-alert switch is visible.
        assertEquals(View.VISIBLE, fragment.footerView.getVisibility());

        // The long-click listener is called directly for row 0, the 7001 car; it shows a
        // confirmation dialog, which is read back as the latest AlertDialog.
        fragment.collectionList.getOnItemLongClickListener().onItemLongClick(fragment.collectionList, row, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main thread before the adapter count is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.adapter.getCount());
        // The stored data has not caught up when the looper is idle, so the test polls until one
        // car remains.
        TestServer.waitUntil(() -> dao.getCollectCars().size() == 1);
        // The delete key is the city id, a hyphen, then the car id: 1301 and 7001 give 1301-7001.
        assertEquals("1301-7001", TestServer.requestsFor("/collect/delete").get(0).param("cars"));
        assertEquals("8001", dao.getCollectCars().get(0).getCarID());

        // The switch is reached by position, as the second child of the footer's first child
        // group; any change to the footer layout moves it.
        ToggleButton toggle = (ToggleButton) ((ViewGroup) ((ViewGroup) fragment.footerView).getChildAt(0)).getChildAt(1);
        toggle.performClick();
        // The preference reads true when it is absent, so this wait ends only after false has been
        // written.
        TestServer.waitUntil(() -> !PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("yiche_price_desc_push_enable", true));
        // Switching alerts off sends enable as 0 to the push endpoint.
        assertEquals("0", TestServer.requestsFor("/collect/push").get(0).param("enable"));
        assertFalse(toggle.isChecked());
    }

    /** S8: the buy-car home joins the match service, so the garage it opens shows the prices matched. */
    @Test
    public void garageOpenedFromTheBuyCarHomeShowsMatchedPrices() throws Exception {
        // The list and dealer endpoints answer from their stub files.
        TestServer.respondWithStub("/collect/list");
        TestServer.respondWithStub("/dealer/list");
        // the manager outlives a test: start unbound
        DalribexManager.getInstance().unbindMatchService();
        DalribexManager.getInstance().matchService = null;
        // the system's side of the binding: the service the app asks for
        MatchCollectionService service = Robolectric.buildService(MatchCollectionService.class).create().get();
        // Robolectric hands this binder to any bindService call for the service's component, as
        // the system would after creating the service.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MatchCollectionService.class), service.onBind(null));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity also starts the service; Robolectric only records the start, so its intent
        // is kept here and delivered by hand below.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MatchCollectionService.class.getName(), start.getComponent().getClassName());
        Taps.click(home, "我的车库");
        Intent toGarage = Shadows.shadowOf(home).getNextStartedActivity();
        // The garage is built from the intent the home asked to start, so it gets the same extras.
        MyCarCollectionActivity activity = Robolectric.buildActivity(MyCarCollectionActivity.class, toGarage).setup().get();
        CollectionFragment fragment = (CollectionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.my_car_collection_layout);
        // Before the service has run, row 0 shows the no-new-quote text.
        assertEquals("暂无新报价", status(fragment, 0));

        // Delivers the recorded start with start id 1, which begins the match run against the list
        // and dealer stubs.
        service.onStartCommand(start, 0, 1);
        // The match result reaches the row asynchronously, so the status is polled until the
        // new-quote text appears.
        TestServer.waitUntil(() -> "有新报价".equals(status(fragment, 0)));
        assertEquals("7001", fragment.adapter.itemAt(0).getCarID());
        // The dealer request carries the saved car's city, 1301.
        assertEquals("1301", TestServer.requestsFor("/dealer/list").get(0).param("cityid"));
    }

    /**
     * Builds a fresh row view for the position on each call, so the status read reflects the
     * adapter's current data rather than a view built earlier.
     */
    private static String status(CollectionFragment fragment, int row) {
        View view = fragment.adapter.getView(row, null, fragment.collectionList);
        return ((TextView) view.findViewById(R.id.match_status)).getText().toString();
    }
}

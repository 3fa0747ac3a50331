/*
 * Opens MainActivity through the services-tab entry built by SignedInUser and checks the violation
 * pages it shows. Each test starts from a signed-in user and a reset database. Cars and violations
 * are written with CarCityViolationDao before the screen opens. Results are read from the attached
 * CarViolationFragment, its list header and rows, and TestServer's request log. The cases are: a
 * car with stored violations (totals, no query, then deletion), a car with none stored (queried
 * and stored), the no-car path into AddCarActivity, and cars added one after another. The static
 * helpers at the end search fragments, headers, rows and view trees, so assertions never depend on
 * row positions.
 */
package cn.branonex.chelunwelfare.ui.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.database.CarCityViolationDao;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.model.violation.Violation;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** M1/M2: my cars with their violations, one page per car, opened from the services tab; a car with none stored is queried. */
@RunWith(RobolectricTestRunner.class)
public class ViolationMainTest {

    /**
     * Entry that every test uses to open the screen as the services tab would. Its arguments are
     * passed through as given.
     */
    private static final String ENTRY = SignedInUser.nativeEntry("sup_yidian.srv_qviolation", 31, "违章查询");

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Each test starts with no cars or violations and a freshly loaded city table.
        ViolationTestData.resetWithCities();
    }

    @Test
    public void aStoredCarShowsItsViolationsAndTotals() throws Exception {
        // First car, with three cities and only an engine number. Its sort id comes from the
        // insert id.
        Car car = new Car();
        car.setPlate("京A12345");
        car.setType("02");
        car.setCities(new City[] {
                CarCityViolationDao.findCityByCid("11"), CarCityViolationDao.findCityByCid("31"),
                CarCityViolationDao.findCityByCid("4401")});
        car.setParams(new java.util.HashMap<>(java.util.Map.of("ecode", "123456")));
        car.setSortId((int) CarCityViolationDao.insertCar(car));
        CarCityViolationDao.updateCar(car);
        // Expected header totals: 2 violations, fine 200 + 0 = 200 and points 6 + 0 = 6, because
        // the -1 row adds nothing.
        CarCityViolationDao.insertViolation(violation("京A12345", "1400000000", "闯红灯", "200", "6", "长安街"));
        CarCityViolationDao.insertViolation(violation("京A12345", "1400086400", "违停", "-1", "-1", "人民路"));
        // This violation belongs to another plate and must stay out of the first car's totals.
        CarCityViolationDao.insertViolation(violation("沪B00001", "1400000000", "超速", "150", "3", "外滩"));
        Car other = new Car();
        other.setPlate("沪B00001");
        other.setType("02");
        other.setCities(new City[] {CarCityViolationDao.findCityByCid("31")});
        // With sort id 99 this car comes after the first one, whose page opens first.
        other.setSortId(99);
        CarCityViolationDao.insertCar(other);

        // The entry resolves to MainActivity, and the same intent builds the screen.
        Intent intent = SignedInUser.openServiceEntry(ENTRY);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The page may not be attached when setup returns, so the test polls until a fragment with
        // a view exists.
        TestServer.waitUntil(() -> fragment(screen) != null);

        assertTrue("the title shows the plate", shows(screen.findViewById(R.id.titleLayout), "京A12345"));
        CarViolationFragment page = fragment(screen);
        ListAdapter rows = page.listView.getAdapter();
        View header = header(page);
        // Three cities show as the first two names followed by 等地区. The single-city page below
        // shows just 上海.
        assertEquals("北京 上海等地区", text(header, R.id.areaView));
        assertEquals("2", text(header, R.id.violationView));
        assertEquals("200", text(header, R.id.fineView));
        assertEquals("6", text(header, R.id.scoreView));
        // The no-data tip is hidden because this car has violations.
        assertEquals(View.GONE, header.findViewById(R.id.noDataTipView).getVisibility());

        // Rows are looked up by violation detail, not by position.
        View first = rowFor(rows, page, "闯红灯");
        assertEquals("200", text(first, R.id.discovery_tools_violation_row_money));
        assertEquals("长安街", text(first, R.id.discovery_tools_violation_row_address));
        // the server's -1 is stored as 0 and shown as "not provided"
        View second = rowFor(rows, page, "违停");
        assertEquals("未提供", text(second, R.id.discovery_tools_violation_row_money));
        assertEquals("未提供", text(second, R.id.discovery_tools_violation_row_point));
        // stored violations are shown without asking the server again
        assertTrue(TestServer.requestsFor("/dataif").isEmpty());

        // the first car deleted, its page shows the car left
        ((android.view.ViewGroup) screen.findViewById(R.id.listLayout)).getChildAt(0).findViewById(R.id.editButton).performClick();
        // The first car's edit button in listLayout starts the edit form for a result. That form
        // is built here and its delete is run directly.
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Robolectric.buildActivity(AddCarActivity.class, edit.intent).setup().get().delete(null);
        // RESULT_OK is handed back by hand, after which MainActivity shows a page for the car that
        // is left.
        Shadows.shadowOf(screen).receiveResult(edit.intent, android.app.Activity.RESULT_OK, null);
        TestServer.waitUntil(() -> fragment(screen) != null);
        // Only the Shanghai car remains, so its page is current and shows its own violation with
        // fine 150.
        assertEquals("沪B00001", fragment(screen).car.getPlate());
        assertEquals("上海", text(header(fragment(screen)), R.id.areaView));
        assertEquals("150", text(rowFor(fragment(screen).listView.getAdapter(), fragment(screen), "超速"), R.id.discovery_tools_violation_row_money));
    }

    @Test
    public void aCarWithoutStoredViolationsIsQueriedInItsCitiesAndTheResultStored() throws Exception {
        // /k answers code 1 and /dataif returns one record. The success toast below confirms that
        // the screen accepts both replies.
        TestServer.respond("/k", 200, "{\"code\":1,\"msg\":\"ok\"}");
        TestServer.respond("/dataif", 200, "{\"code\":0,\"data\":[{\"date\":\"1400000000\",\"detail\":\"压线\","
                + "\"money\":\"100\",\"point\":\"2\",\"position\":{\"title\":\"延安路\",\"lng\":\"121.4\",\"lat\":\"31.2\"}}]}");
        // Stored without a sort id and without violations, so opening its page triggers the query.
        Car car = new Car();
        car.setPlate("沪C11111");
        car.setType("02");
        car.setCities(new City[] {CarCityViolationDao.findCityByCid("31")});
        car.setParams(new java.util.HashMap<>(java.util.Map.of("ecode", "9876", "vcode", "LSVA1234")));
        CarCityViolationDao.insertCar(car);

        MainActivity screen = Robolectric.buildActivity(MainActivity.class, SignedInUser.openServiceEntry(ENTRY)).setup().get();
        // Waits for both the stored row and the success toast. The toast's count of 1 matches the
        // single record in the /dataif reply.
        TestServer.waitUntil(() -> CarCityViolationDao.listViolationsByPlate("沪C11111").size() == 1
                && "查询成功，你有1条违章".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // the city is asked with the numbers it needs, then the plate's records are fetched
        TestServer.Request city = TestServer.requestsFor("/k").get(0);
        // The /k request carries the plate, the car type and both requirement values.
        assertEquals("沪C11111", city.param("carno"));
        assertEquals("02", city.param("cartype"));
        assertEquals("9876", city.param("ecode"));
        assertEquals("LSVA1234", city.param("vcode"));
        // /dataif is queried by plate.
        assertEquals("沪C11111", TestServer.requestsFor("/dataif").get(0).param("carno"));
        CarViolationFragment page = fragment(screen);
        ListAdapter rows = page.listView.getAdapter();
        // The row comes from the stored result, with its fine of 100.
        assertEquals("100", text(rowFor(rows, page, "压线"), R.id.discovery_tools_violation_row_money));
    }

    @Test
    public void withoutACarTheAddScreenOpensAndCancellingItCloses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                SignedInUser.openServiceEntry(ENTRY)).setup();
        MainActivity screen = controller.get();
        // With no car stored, MainActivity starts AddCarActivity straight away with request code
        // 1.
        ShadowActivity.IntentForResult add = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddCarActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(1, add.requestCode);
        // a fresh install: the user's plate is prefilled, but its city is not in the (empty) city table
        CarCityViolationDao.delete("city", null, null);
        // The plate is put in prefs before the form is built, so the form can read it when it is
        // created.
        cn.branonex.chelunwelfare.app.UserSession.putPref(screen, cn.branonex.chelunwelfare.app.UserSession.extensionLicensePlateNo, "京A12345");
        AddCarActivity form = Robolectric.buildActivity(AddCarActivity.class, add.intent).setup().get();
        // No city is found for the prefilled plate, so submitting asks for a city and stores no
        // car.
        testsupport.Taps.click(form, form.getString(R.string.next_step));
        assertEquals("请选择至少一个查询城市", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(CarCityViolationDao.listCars().isEmpty());
        // Cancelling the add form closes MainActivity, which has no car to show.
        Shadows.shadowOf(screen).receiveResult(add.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachAddedCarIsQueriedOnItsOwnPage() throws Exception {
        // An empty data list means each query succeeds with no violations.
        TestServer.respond("/k", 200, "{\"code\":1,\"msg\":\"ok\"}");
        TestServer.respond("/dataif", 200, "{\"code\":0,\"data\":[]}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                SignedInUser.openServiceEntry(ENTRY)).setup();
        MainActivity screen = controller.get();
        // The first pass uses the add form that MainActivity opened by itself. The second pass
        // opens it with the add button.
        for (String plate : new String[] {"沪C11111", "沪C22222"}) {
            if (plate.endsWith("2")) {
                testsupport.Taps.click(screen, screen.getString(R.string.add));
            }
            ShadowActivity.IntentForResult add = Shadows.shadowOf(screen).getNextStartedActivityForResult();
            // Paused while the car is written and the result delivered, then resumed, as when the
            // form covers the screen.
            controller.pause();
            Car car = new Car();
            car.setPlate(plate);
            car.setType("02");
            car.setCities(new City[] {CarCityViolationDao.findCityByCid("31")});
            car.setParams(new java.util.HashMap<>(java.util.Map.of("ecode", "9876", "vcode", "LSVA1234")));
            // The car is stored directly rather than through the form. RESULT_OK then makes
            // MainActivity pick it up.
            CarCityViolationDao.insertCar(car);
            Shadows.shadowOf(screen).receiveResult(add.intent, android.app.Activity.RESULT_OK, null);
            controller.resume();
            // Each plate must reach /dataif, which shows that its own page was queried.
            TestServer.waitUntil(() -> TestServer.requestsFor("/dataif").stream().anyMatch(r -> plate.equals(r.param("carno"))));
        }
        // swiping back to the first car shows its plate
        screen.viewPager.setCurrentItem(0);
        // The title follows the current page, so page 0 shows the first plate.
        assertTrue(shows(screen.findViewById(R.id.titleLayout), "沪C11111"));
    }

    /**
     * Builds a Violation from the JSON shape of a /dataif record. The coordinates are fixed, so
     * only the given fields vary.
     */
    private static Violation violation(String plate, String date, String detail, String money, String point, String place)
            throws Exception {
        return new Violation(plate, new JSONObject().put("date", date).put("detail", detail).put("money", money)
                .put("point", point).put("position", new JSONObject().put("title", place).put("lng", "116.4").put("lat", "39.9")));
    }

    /**
     * Returns the first CarViolationFragment that has a view, or null while none is ready. Callers
     * poll on that null.
     */
    private static CarViolationFragment fragment(MainActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarViolationFragment && f.getView() != null) {
                return (CarViolationFragment) f;
            }
        }
        return null;
    }

    /**
     * Builds each header view from the adapter and keeps the first one that contains areaView. The
     * loop stops once a header is found, and returns null if no header has one.
     */
    private static View header(CarViolationFragment page) {
        View header = null;
        for (int i = 0; i < page.listView.getHeaderViewsCount() && header == null; i++) {
            View candidate = page.listView.getAdapter().getView(i, null, page.listView);
            header = candidate.findViewById(R.id.areaView) != null ? candidate : null;
        }
        return header;
    }

    /**
     * Requires the item to be a Violation, which skips the header items, and returns a freshly
     * built view for the first detail that matches.
     */
    private static View rowFor(ListAdapter rows, CarViolationFragment page, String detail) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof Violation && detail.equals(((Violation) rows.getItem(i)).getDetail())) {
                return rows.getView(i, null, page.listView);
            }
        }
        throw new AssertionError("no row for " + detail);
    }

    /**
     * Depth-first search for a TextView anywhere under view whose text equals the given string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The id must name a TextView under root. If it is absent, findViewById gives null and getText
     * throws a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the add-car form under Robolectric. setUp signs a user in, seeds the city table, stores
 * one car with plate 京A12345 and opens AddCarActivity with a plain intent, as for adding a car.
 * The first test walks through each rejection in turn: plate format, duplicate plate, missing or
 * short engine number, short VIN and unchecked agreement. It then saves a valid car and checks
 * that the car is stored and sent to welfare.submitUserExtension. The second test deletes a city
 * that an existing car uses, reopens that car for editing and checks that saving keeps its sort
 * id.
 */
package cn.branonex.chelunwelfare.ui.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.database.CarCityViolationDao;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.model.violation.City;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** M3's rules: plate code format, one car per plate, the numbers the query cities need, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class AddCarRulesTest {

    /**
     * Form under test, built fresh by setUp before each test.
     */
    private AddCarActivity screen;

    @Before
    public void setUp() throws Exception {
        // Started first, so the respond and requestsFor calls below have a running server.
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Clears cars and violations and reloads the cities, so each test starts from the same
        // database.
        ViolationTestData.resetWithCities();
        // Reply for the extension upload that the first test later waits for.
        TestServer.respond("welfare.submitUserExtension", 200, "{\"code\":1}");
        // With this car stored, typing A12345 hits the duplicate rule, because the form joins the
        // code to the 京 prefix.
        Car existing = new Car();
        existing.setPlate("京A12345");
        existing.setType("02");
        existing.setCities(new City[] {CarCityViolationDao.findCityByCid("11")});
        CarCityViolationDao.insertCar(existing);
        // as the violation screen opens it to add a car
        screen = Robolectric.buildActivity(AddCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class)).setup().get();
    }

    @Test
    public void aCarNeedsAValidNewPlateAndTheNumbersItsCitiesNeed() {
        EditText code = (EditText) screen.findViewById(R.id.carPlateCodeView);
        // Empty, five chars, seven chars, digits only and a trailing dash each get the same format
        // toast. The bad text is the assertion message, so a failure names the input.
        for (String bad : new String[] {"", "A1234", "A123456", "123456", "A1234-"}) {
            code.setText(bad);
            submit();
            assertEquals(bad, "请输入正确的的车牌号码", ShadowToast.getTextOfLatestToast());
        }
        // Six well-formed chars, but with the 京 prefix they match the car stored in setUp.
        code.setText("A12345");
        submit();
        assertEquals("该车牌号码已存在", ShadowToast.getTextOfLatestToast());

        // The field upper-cases the text as it is set, before any submit.
        code.setText("b23456");
        assertEquals("the code is typed in capitals", "B23456", code.getText().toString());

        // the city picker returns Beijing (last 6 engine digits) and Shanghai (first 4, and the full VIN)
        Intent pick = new Intent().putExtra("data", new City[] {
                CarCityViolationDao.findCityByCid("11"), CarCityViolationDao.findCityByCid("31")});
        // selectCity must start CityListActivity for a result. That result is then fed back by
        // hand with the two-city pick.
        screen.selectCity(screen.findViewById(R.id.carCityView));
        Intent toCities = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CityListActivity.class.getName(), toCities.getComponent().getClassName());
        Shadows.shadowOf(screen).receiveResult(toCities, Activity.RESULT_OK, pick);
        // City names are joined by a space, in the order the picker returned them.
        assertEquals("北京 上海", ((TextView) screen.findViewById(R.id.carCityView)).getText().toString());
        // Rows are found by their label, so their order in requirementLayout does not matter.
        EditText engine = requirement("发动机号");
        EditText vin = requirement("车架号");
        // Beijing's 6 digits outweigh Shanghai's 4, so the one engine row asks for the last 6.
        assertEquals("the longer part wins", "请输入后6位", engine.getHint().toString());
        assertEquals("完整车架号", vin.getHint().toString());

        // The VIN is filled but the engine number is empty, and the engine rule is reported.
        vin.setText("LSVA");
        submit();
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        // Five digits is one short of the six the hint asks for.
        engine.setText("12345");
        submit();
        assertEquals("请输入正确的发动机号", ShadowToast.getTextOfLatestToast());
        engine.setText("123456");
        // The engine number now passes with six digits. Three VIN chars are rejected, while LSVA
        // is accepted below.
        vin.setText("LSV");
        submit();
        assertEquals("请输入正确的车架号", ShadowToast.getTextOfLatestToast());
        vin.setText("LSVA");
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(false);
        // Every other field is valid, so only the unchecked agreement blocks the save and nothing
        // is written under 京B23456.
        submit();
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(CarCityViolationDao.findCarByPlate("京B23456"));

        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        // The same form with the agreement checked closes the screen with RESULT_OK.
        submit();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        Car stored = CarCityViolationDao.findCarByPlate("京B23456");
        assertEquals("02", stored.getType());
        // Cities are stored as their cid values, 11 then 31, in pick order.
        assertEquals(java.util.List.of("11", "31"), stored.getCities());
        // Requirement values are stored under the ecode and vcode keys that the city config names.
        assertEquals("123456", stored.getParams().get("ecode"));
        assertEquals("LSVA", stored.getParams().get("vcode"));
        // the first car is also sent as the user's extension
        TestServer.waitUntil(() -> !TestServer.requestsFor("welfare.submitUserExtension").isEmpty());
        TestServer.Request ext = TestServer.requestsFor("welfare.submitUserExtension").get(0);
        // Plate, engine number and VIN travel under the UserSession extension keys.
        assertEquals("京B23456", ext.param(UserSession.extensionLicensePlateNo));
        assertEquals("123456", ext.param(UserSession.extensionEngineNo));
        assertEquals("LSVA", ext.param(UserSession.extensionVehicleIdNo));
    }

    @Test
    public void editingACarWhoseCityIsGoneKeepsTheCarAndItsPlace() throws Exception {
        // The insert id becomes the car's sort id, and updateCar writes it back. That sort id is
        // the place the edit must keep.
        Car car = new Car();
        car.setPlate("沪B00001");
        car.setType("02");
        car.setCities(new City[] {CarCityViolationDao.findCityByCid("11"), CarCityViolationDao.findCityByCid("31")});
        car.setParams(new java.util.HashMap<>(java.util.Map.of("ecode", "987654", "vcode", "LSVA1234")));
        car.setSortId((int) CarCityViolationDao.insertCar(car));
        CarCityViolationDao.updateCar(car);
        int place = car.getSortId();
        // A second car is stored after the first, so the first car's place is not simply the last
        // one.
        Car next = new Car();
        next.setPlate("沪B00002");
        next.setType("02");
        next.setCities(new City[] {CarCityViolationDao.findCityByCid("31")});
        next.setSortId((int) CarCityViolationDao.insertCar(next));
        CarCityViolationDao.updateCar(next);
        // a later city list no longer has Beijing
        CarCityViolationDao.delete("city", "cid=?", new String[] {"11"});

        // The car in data, together with action 1, opens the form to edit that car.
        AddCarActivity edit = Robolectric.buildActivity(AddCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class).putExtra("data", car).putExtra("action", 1))
                .setup().get();
        // Only the city still in the table is shown, so the dropped Beijing does not block the
        // form.
        assertEquals("上海", ((TextView) edit.findViewById(R.id.carCityView)).getText().toString());
        // Shanghai alone is enough for the save to succeed.
        testsupport.Taps.click(edit, edit.getString(R.string.next_step));
        assertTrue(edit.isFinishing());
        assertEquals("the car keeps its place", place, CarCityViolationDao.findCarByPlate("沪B00001").getSortId());
    }

    /**
     * Returns the value field of the requirement row whose label equals name, and fails the test
     * if no row matches. contentEquals compares against the CharSequence label without converting
     * it.
     */
    private EditText requirement(String name) {
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.requirementLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.nameView)).getText())) {
                return (EditText) rows.getChildAt(i).findViewById(R.id.valueView);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Taps the view labelled with the next_step string, as a user would.
     */
    private void submit() {
        testsupport.Taps.click(screen, screen.getString(R.string.next_step));
    }
}

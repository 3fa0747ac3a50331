package cn.branonex.chelunwelfare.ui.haoche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.base.BaseCarModel;
import cn.branonex.chelunwelfare.ui.common.CityListActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** R2: book a sell-car inspection from the sell-car home; each field is required in turn. */
@RunWith(RobolectricTestRunner.class)
public class SellCarBookingTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        TestServer.respond("welfare.pahaoche.getCities", 200, "{\"code\":1,\"data\":{\"110000\":\"北京\"}}");
        TestServer.respond("welfare.pahaoche.bookSellCar", 200, "{\"code\":1,\"data\":{\"orderId\":8801}}");
        TestServer.respond("welfare.submitUserExtension", 200, "{\"code\":1}");
    }

    @Test
    public void aCompleteBookingIsSubmittedAndTheSubmittedPageOpens() throws Exception {
        Intent toHome = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_pahaoche.srv_sellcar", 81, "平安好车"));
        cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity home = Robolectric.buildActivity(
                cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity.class, toHome).setup().get();
        home.appointmentSellCar(home.getWindow().getDecorView());
        Intent toForm = Shadows.shadowOf(home).getNextStartedActivity();
        OrderConfirmActivity form = Robolectric.buildActivity(OrderConfirmActivity.class, toForm).setup().get();
        assertEquals(SignedInUser.PHONE, ((TextView) form.findViewById(R.id.phoneView)).getText().toString());
        EditText name = (EditText) form.findViewById(R.id.nameEditView);
        EditText plate = (EditText) form.findViewById(R.id.plateView);

        form.submit(name);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        form.submit(name);
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        plate.setText("京N88888");
        form.submit(name);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        // the name and plate are kept as the user's extension
        assertEquals("张三", UserSession.getPref(form, UserSession.extensionRealName));
        assertEquals("京N88888", UserSession.getPref(form, UserSession.extensionLicensePlateNo));

        // the city picker lists the sell-car cities; a province is the final choice
        form.selectCity(name);
        ShadowActivity.IntentForResult toCities = Shadows.shadowOf(form).getNextStartedActivityForResult();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, toCities.intent).setup().get();
        ListView provinces = (ListView) cities.findViewById(R.id.listView1);
        TestServer.waitUntil(() -> provinces.getAdapter().getCount() == 1);
        provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
        assertTrue(cities.isFinishing());
        Shadows.shadowOf(form).receiveResult(toCities.intent, Activity.RESULT_OK, Shadows.shadowOf(cities).getResultIntent());
        assertEquals("北京", ((TextView) form.findViewById(R.id.cityView)).getText().toString());
        form.submit(name);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());

        form.selectCarType(name);
        ShadowActivity.IntentForResult toModels = Shadows.shadowOf(form).getNextStartedActivityForResult();
        assertEquals("sup_pahaoche.srv_sellcar", toModels.intent.getStringExtra("data"));
        Shadows.shadowOf(form).receiveResult(toModels.intent, Activity.RESULT_OK, new Intent().putExtra("data",
                new BaseCarModel("S-1", "奥迪A4L", "一汽奥迪", "A-奥迪", "")));
        form.submit(name);
        assertEquals("请选择预约卖车时间", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requestsFor("welfare.pahaoche.bookSellCar").isEmpty());

        form.selectTime(name);
        Dialog times = ShadowDialog.getLatestDialog();
        ListView options = (ListView) times.findViewById(R.id.listView);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        assertEquals("一个月内", form.timeView.getText().toString());
        // the pickers' starts stay queued; only what the submit starts counts below
        while (Shadows.shadowOf(form).getNextStartedActivity() != null) {
        }
        form.submit(name);
        TestServer.waitUntil(() -> !TestServer.requestsFor("welfare.pahaoche.bookSellCar").isEmpty()
                && Shadows.shadowOf(form).peekNextStartedActivity() != null);
        TestServer.Request booking = TestServer.requestsFor("welfare.pahaoche.bookSellCar").get(0);
        assertEquals("张三", booking.param("name"));
        assertEquals("京N88888", booking.param("plateNo"));
        assertEquals(SignedInUser.PHONE, booking.param("mobile"));
        assertEquals("110000", booking.param("cityCode"));
        assertEquals("奥迪A4L", booking.param("vehicle"));
        assertEquals("一个月内", booking.param("expertInfo"));
        Intent done = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(SubmitOrderSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(8801L, done.getLongExtra("data", 0));
    }
}

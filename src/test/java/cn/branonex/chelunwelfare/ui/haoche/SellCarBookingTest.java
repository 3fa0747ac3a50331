/*
 * Exercises the sell-car flow with replies from the test server. The home page shows supplier 81's
 * coupons, questions and tips. The booking form accepts a submit only once name, plate, city, car
 * model and time are all set, asking for the first missing one in that order, and then sends the
 * booking and opens the submitted page with the returned order id. The rebate screen uploads its
 * five document photos, then passes its extras and the uploaded URLs to the rebate-way screen.
 * setUp answers the city, booking and user-extension routes; each test adds the stubs it needs.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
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

/**
 * R1 the sell-car home; R2: book a sell-car inspection from the sell-car home, each field required in turn;
 * R4 the rebate's five document photos.
 */
@RunWith(RobolectricTestRunner.class)
public class SellCarBookingTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // One city keyed by its code. The picker below lists exactly this entry, and the booking
        // later sends the key, 110000, as cityCode.
        TestServer.respond("welfare.pahaoche.getCities", 200, "{\"code\":1,\"data\":{\"110000\":\"北京\"}}");
        TestServer.respond("welfare.pahaoche.bookSellCar", 200, "{\"code\":1,\"data\":{\"orderId\":8801}}");
        TestServer.respond("welfare.submitUserExtension", 200, "{\"code\":1}");
    }

    @Test
    public void aCompleteBookingIsSubmittedAndTheSubmittedPageOpens() throws Exception {
        // The catalogue entry carries the service key and supplier id 81; the second test shows 81
        // sent as supplierIds and as the tips' sourceId.
        Intent toHome = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_pahaoche.srv_sellcar", 81, "平安好车"));
        cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity home = Robolectric.buildActivity(
                cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity.class, toHome).setup().get();
        // The button handler is called directly with any view, and the form's start is taken from
        // the home's queue of started activities.
        home.appointmentSellCar(home.getWindow().getDecorView());
        Intent toForm = Shadows.shadowOf(home).getNextStartedActivity();
        OrderConfirmActivity form = Robolectric.buildActivity(OrderConfirmActivity.class, toForm).setup().get();
        // The phone number is filled in from the signed-in user and is not typed.
        assertEquals(SignedInUser.PHONE, ((TextView) form.findViewById(R.id.phoneView)).getText().toString());
        EditText name = (EditText) form.findViewById(R.id.nameEditView);
        EditText plate = (EditText) form.findViewById(R.id.plateView);

        // Each submit shows the toast for the first missing field. A toast is checked after each
        // field is added, so the order name, plate, city, model, time is fixed.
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
        // Tapping a province finishes the picker. Its result intent is then fed back to the form
        // by hand, because Robolectric does not deliver it between separately built activities.
        provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
        assertTrue(cities.isFinishing());
        Shadows.shadowOf(form).receiveResult(toCities.intent, Activity.RESULT_OK, Shadows.shadowOf(cities).getResultIntent());
        assertEquals("北京", ((TextView) form.findViewById(R.id.cityView)).getText().toString());
        form.submit(name);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());

        form.selectCarType(name);
        ShadowActivity.IntentForResult toModels = Shadows.shadowOf(form).getNextStartedActivityForResult();
        // The model picker receives the service key as "data". The test answers with a
        // BaseCarModel, whose name "奥迪A4L" becomes the booking's vehicle.
        assertEquals("sup_pahaoche.srv_sellcar", toModels.intent.getStringExtra("data"));
        Shadows.shadowOf(form).receiveResult(toModels.intent, Activity.RESULT_OK, new Intent().putExtra("data",
                new BaseCarModel("S-1", "奥迪A4L", "一汽奥迪", "A-奥迪", "")));
        form.submit(name);
        assertEquals("请选择预约卖车时间", ShadowToast.getTextOfLatestToast());
        // No booking request is sent while any field is missing.
        assertTrue(TestServer.requestsFor("welfare.pahaoche.bookSellCar").isEmpty());

        form.selectTime(name);
        Dialog times = ShadowDialog.getLatestDialog();
        ListView options = (ListView) times.findViewById(R.id.listView);
        // Option 1 of the time dialog fills timeView with its text. That text is also sent as
        // expertInfo.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        assertEquals("一个月内", form.timeView.getText().toString());
        // the pickers' starts stay queued; only what the submit starts counts below
        while (Shadows.shadowOf(form).getNextStartedActivity() != null) {
        }
        form.submit(name);
        // The booking request and the start of the submitted page happen asynchronously, so both
        // are polled.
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
        // The submitted page receives the orderId from the booking reply, 8801, as a long.
        assertEquals(8801L, done.getLongExtra("data", 0));
    }

    @Test
    public void theHomeShowsNoticesQuestionsAndCouponsAndLeadsToBooking() throws Exception {
        TestServer.respondWithStub("welfare.getUsableWelfareCount");
        TestServer.respondWithStub("welfare.getQuestionAnswers");
        TestServer.respondWithStub("welfare.getTips");
        Intent toHome = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_pahaoche.srv_sellcar", 81, "平安好车"));
        assertEquals(cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity.class.getName(), toHome.getComponent().getClassName());
        cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity home = Robolectric.buildActivity(
                cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity.class, toHome).setup().get();
        TextView couponCount = (TextView) home.findViewById(R.id.redPointView);
        LinearLayout questions = (LinearLayout) home.findViewById(R.id.questionLayout);
        // Coupon count, questions and tips each come from their own request, so all three are
        // polled together before anything is checked.
        TestServer.waitUntil(() -> couponCount.getVisibility() == View.VISIBLE && questions.getChildCount() == 2
                && home.findViewById(R.id.switcherLayout).getVisibility() == View.VISIBLE);
        assertEquals("2", couponCount.getText().toString());
        assertEquals("81", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));
        assertEquals("81", TestServer.requestsFor("welfare.getTips").get(0).param("sourceId"));
        assertEquals("返现多久到账？", ((TextView) questions.getChildAt(0).findViewById(R.id.questionView)).getText().toString());
        // No case section is shown with these stubs.
        assertEquals(View.GONE, home.findViewById(R.id.caseLayout).getVisibility());

        // The count badge has no click listener of its own, so the walk climbs its parents until
        // it finds one. It would fail at the root if none had a listener.
        View couponItem = couponCount;
        while (!couponItem.hasOnClickListeners()) {
            couponItem = (View) couponItem.getParent();
        }
        couponItem.performClick();
        Intent toCoupons = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.common.CouponListActivity.class.getName(), toCoupons.getComponent().getClassName());
        assertEquals("81", toCoupons.getStringExtra("data"));
        // The booking button is found by its string resource and leads to the same form the first
        // test fills in.
        testsupport.Taps.click(home, home.getString(R.string.appointment_sell_car));
        assertEquals(OrderConfirmActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRebateNeedsAllFiveDocumentPhotosUploaded() throws Exception {
        TestServer.respondWithStub("/upload_welfare.php");
        // as the sell-car order page's "upload" starts it once a coupon is chosen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyRebateActivity.class)
                .putExtra("data", "BK-19").putExtra("orderId", 19L).putExtra("returnMoney", 200).putExtra("couponId", 905L);
        ApplyRebateActivity rebate = Robolectric.buildActivity(ApplyRebateActivity.class, intent).setup().get();
        // The five slots skip imageView4, so only these five views count toward the required
        // photos.
        int[] slots = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView5, R.id.imageView6};
        for (int i = 0; i < 4; i++) {
            pickPhoto(rebate, slots[i]);
        }
        // With four photos the next step shows the five-materials toast and uploads nothing.
        rebate.nextStep(rebate.findViewById(R.id.imageView1));
        assertEquals("请上传共5份材料", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requestsFor("/upload_welfare.php").isEmpty());
        pickPhoto(rebate, slots[4]);
        // After the fifth pick, the slot's FrameLayout shows its second child.
        assertEquals(View.VISIBLE, ((android.widget.FrameLayout) rebate.findViewById(R.id.imageView6).getParent()).getChildAt(1).getVisibility());

        // the gallery starts stay queued; only what the upload starts counts below
        while (Shadows.shadowOf(rebate).getNextStartedActivity() != null) {
        }
        // Next step now uploads each photo in a separate request, then opens the rebate-way
        // screen. The five URLs arrive in "images", all equal to the stubbed upload reply.
        rebate.nextStep(rebate.findViewById(R.id.imageView1));
        TestServer.waitUntil(() -> Shadows.shadowOf(rebate).peekNextStartedActivity() != null);
        assertEquals(5, TestServer.requestsFor("/upload_welfare.php").size());
        Intent next = Shadows.shadowOf(rebate).getNextStartedActivity();
        assertEquals(SelectRebateWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BK-19", next.getStringExtra("data"));
        assertEquals(19L, next.getLongExtra("orderId", 0));
        assertEquals(200, next.getIntExtra("returnMoney", 0));
        assertEquals(905L, next.getLongExtra("couponId", 0));
        assertEquals(java.util.Collections.nCopies(5, "http://img.example/rebate/photo.png"), next.getStringArrayListExtra("images"));
    }

    /** Picks a picture from the gallery for one photo slot: the gallery answers with the picture's file. */
    private static void pickPhoto(Activity screen, int imageId) throws Exception {
        // A tap on the slot opens a chooser dialog, whose textView2 option starts an ACTION_PICK
        // for a result.
        assertTrue(screen.findViewById(imageId).performClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A real 40×30 JPEG is written so the screen has a decodable file to compress and upload.
        java.io.File picture = java.io.File.createTempFile("photo", ".jpg");
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The gallery's answer is the file's Uri, delivered by hand as an OK result.
        Shadows.shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Two picks within one millisecond could produce two copies with the same name.
        Thread.sleep(2); // the compressed copies are named by the millisecond
    }
}

/*
 * Robolectric tests walk the designated-driver screens against a local TestServer with stubbed API
 * methods, a GPS fix at 39.98, 116.30 and one geocoded street address. The home screen sends the
 * fix to the nearby-driver request, shows the nearest distance and the usable-coupon count, and
 * leads both to the driver list and to booking. The booking tests check the name rule, the address
 * search, the coupon choice, the parameters sent, and the poll that opens the order trail. Further
 * tests cover the city price table, the trail's polling into the bill, cancel and complaint
 * validation, and a driver who cannot come. Activities are built one at a time, and each is fed
 * the intent the previous one queued.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.PlacesGeocoder;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * Q1 → Q2: the designated-driver home finds the user, counts drivers and coupons; the nearby list, nearest first;
 * Q3 booking a driver, Q4 the price table, Q5 following the order, Q6 cancelling it, Q7 its bill, Q8 a complaint.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = PlacesGeocoder.class)
public class DriverLandingTest {

    /**
     * Shared state for every test: stubs for the nearby drivers and the coupon count, location
     * permission, a last known GPS fix, and the address the shadowed geocoder returns.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // The resource holds three drivers, which is the count the home and the list are checked
        // against.
        TestServer.respondWithResource("welfare.aidaijia.getNearbyCarer", "idaijia/drivers.json");
        // A count of 3 is what the home's red dot is expected to show.
        TestServer.respond("welfare.getUsableWelfareCount", 200, "{\"code\":1,\"data\":{\"count\":3}}");
        // the device knows where it is
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // These coordinates are the ones the nearby and booking requests are later asserted to
        // carry.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.98);
        here.setLongitude(116.30);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // and what is there
        Address street = new Address(Locale.CHINA);
        street.setAddressLine(0, "北京市海淀区中关村大街1号");
        street.setFeatureName("中关村大厦");
        street.setLocality("北京市");
        // The places list is static on the shadow class, so it is cleared first; with exactly one
        // address the address search below returns one row.
        PlacesGeocoder.places.clear();
        PlacesGeocoder.places.add(street);
    }

    @Test
    public void theHomeShowsTheNearestDriverAndLeadsToBookingAndTheList() throws Exception {
        // Supplier id 61 given to the entry is what the coupon-count request later sends as
        // supplierIds.
        Intent intent = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_aidaijia.srv_daijia", 61, "爱代驾"));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // The distance view turns visible only after the drivers load, so the test waits for both.
        TestServer.waitUntil(() -> home.drivers != null && home.distanceView.getVisibility() == View.VISIBLE);
        TestServer.Request nearby = TestServer.requestsFor("welfare.aidaijia.getNearbyCarer").get(0);
        assertEquals(39.98, Double.parseDouble(nearby.param("lat")), 1e-6);
        assertEquals(116.30, Double.parseDouble(nearby.param("lng")), 1e-6);
        assertEquals(3, home.drivers.size());
        // The nearest driver's distance appears with two decimals, 1.50 km.
        assertEquals("离您最近的司机约1.50公里", home.distanceView.getText().toString());
        TestServer.waitUntil(() -> home.redPointView.getVisibility() == View.VISIBLE);
        assertEquals("3", home.redPointView.getText().toString());
        assertEquals("61", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));

        // The click handlers are called directly; they take a view argument, and any view will do.
        home.toDriverList(home.distanceView);
        Intent toList = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DriverListActivity.class.getName(), toList.getComponent().getClassName());
        DriverListActivity list = Robolectric.buildActivity(DriverListActivity.class, toList).setup().get();
        // The list is sorted nearest first, so the three drivers come in the order Wang, Zhao, Li.
        TestServer.waitUntil(() -> list.adapter.getCount() == 3);
        assertEquals("王师傅", list.adapter.getItem(0).getName());
        assertEquals("赵师傅", list.adapter.getItem(1).getName());
        assertEquals("李师傅", list.adapter.getItem(2).getName());
        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.listView);
        // Row 1 is the second-nearest driver, whose code BJ003 travels in the parcelable extra.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent toDriver = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), toDriver.getComponent().getClassName());
        assertEquals("BJ003", ((cn.branonex.chelunwelfare.model.idaijia.Driver) toDriver.getParcelableExtra("data")).getUcode());

        home.toDaiJia(home.distanceView);
        assertEquals(OrderConfirmActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBookingNeedsANameSendsTheCouponAndWaitsUntilADriverAccepts() throws Exception {
        // The status stub is the answer the booking screen's poll reads once the booking has been
        // sent.
        TestServer.respondWithStub("welfare.getCoupons");
        TestServer.respondWithStub("welfare.submitUserExtension");
        TestServer.respondWithStub("welfare.aidaijia.callOnlineAndReturn");
        TestServer.respond("welfare.aidaijia.getOrderStatusCode", 200, "{\"code\":1,\"data\":{\"status\":\"11\"}}");
        OrderConfirmActivity confirm = openBooking();
        TextView location = (TextView) confirm.findViewById(R.id.locationView);
        // Waits until the geocoded address line and the coupon list are both in, because the
        // booking needs both.
        TestServer.waitUntil(() -> "北京市海淀区中关村大街1号".equals(location.getText().toString()) && confirm.coupons != null);
        // The coupon picked before the user chooses is the 20-yuan one.
        assertEquals("20元优惠券", confirm.couponView.getText().toString());
        assertEquals(SignedInUser.PHONE, ((TextView) confirm.findViewById(R.id.phoneEditView)).getText().toString());

        // With the name field empty, booking only shows a toast.
        confirm.appointment(location);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.nameEditView)).setText("张三");

        // the start address is searched among the places of the user's city
        confirm.toSetAddress(location);
        // The address search is started for a result, so the request intent is kept to send the
        // answer back.
        ShadowActivity.IntentForResult toSearch = Shadows.shadowOf(confirm).getNextStartedActivityForResult();
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, toSearch.intent).setup().get();
        ((EditText) search.findViewById(R.id.editText)).setText("中关村");
        // One row, because the geocoder holds a single place.
        TestServer.waitUntil(() -> search.adapter.getCount() == 1);
        ListView places = (ListView) search.findViewById(R.id.listView);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        // Choosing a row sets the result and finishes the search screen.
        assertTrue(search.isFinishing());
        // The search and the booking screens are built separately, so the search's result is
        // passed back to the booking screen by hand.
        Shadows.shadowOf(confirm).receiveResult(toSearch.intent, Activity.RESULT_OK, Shadows.shadowOf(search).getResultIntent());
        // The field now shows the place's feature name, yet the booking still sends the address
        // line, as checked below.
        assertEquals("中关村大厦", location.getText().toString());

        confirm.selectQuan(location);
        ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Position 2 is the 100-yuan coupon, whose code CODE100 and id 902 are sent with the
        // booking.
        coupons.performItemClick(coupons.getAdapter().getView(2, null, coupons), 2, 2);
        assertEquals("100元返现券", confirm.couponView.getText().toString());
        // the pickers' starts stay queued; only what the booking starts counts below
        while (Shadows.shadowOf(confirm).getNextStartedActivity() != null) {
        }
        confirm.appointment(location);
        // layout1 is the waiting panel that appears once the booking has been accepted by the
        // server.
        TestServer.waitUntil(() -> confirm.findViewById(R.id.layout1).getVisibility() == View.VISIBLE);
        TestServer.Request booking = TestServer.requestsFor("welfare.aidaijia.callOnlineAndReturn").get(0);
        assertEquals("张三", booking.param("name"));
        assertEquals(SignedInUser.PHONE, booking.param("phone"));
        assertEquals("北京市海淀区中关村大街1号", booking.param("address"));
        assertEquals(39.98, Double.parseDouble(booking.param("lat")), 1e-6);
        assertEquals("CODE100", booking.param("couponCode"));
        assertEquals("902", booking.param("welfareId"));
        // Booking also stores the real name in the user's preferences.
        assertEquals("张三", UserSession.getPref(confirm, UserSession.extensionRealName));

        // five seconds later the order is asked about; accepted, it is followed on its own screen
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The poll runs on the main looper and its request is answered asynchronously, so the test
        // waits for the start it causes.
        TestServer.waitUntil(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("D-17", TestServer.requestsFor("welfare.aidaijia.getOrderStatusCode").get(0).param("orderId"));
        Intent toTrail = Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderStatusTrailActivity.class.getName(), toTrail.getComponent().getClassName());
        assertEquals("D-17", toTrail.getStringExtra("data"));
        // The waiting panel is hidden again once the trail screen is opened.
        assertEquals(View.GONE, confirm.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void thePriceTableIsTheUsersCitys() throws Exception {
        TestServer.respondWithStub("welfare.aidaijia.getCityPrice");
        OrderConfirmActivity confirm = openBooking();
        // Waits for the located address, since the price screen is opened for the user's city.
        TestServer.waitUntil(() -> ((TextView) confirm.findViewById(R.id.locationView)).getText().length() > 0);
        testsupport.Taps.click(confirm, confirm.getString(R.string.price_list));
        Intent toPrices = Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals(CityPriceActivity.class.getName(), toPrices.getComponent().getClassName());

        CityPriceActivity prices = Robolectric.buildActivity(CityPriceActivity.class, toPrices).setup().get();
        // The title is built from the provider name, the city and a fixed suffix.
        assertEquals("爱代驾北京市服务价格表", text(prices, R.id.locationView));
        // One row per price period in the stub, three here.
        TestServer.waitUntil(() -> prices.priceItemLayout.getChildCount() == 3);
        assertEquals("北京市", TestServer.requestsFor("welfare.aidaijia.getCityPrice").get(0).param("city"));
        assertEquals("起步价包含10公里", text(prices, R.id.textView));
        assertEquals("07:00-22:00", text(prices.priceItemLayout.getChildAt(0), R.id.periodView));
        assertEquals("￥39元", text(prices.priceItemLayout.getChildAt(0), R.id.priceView));
        // The handler ignores its view, so null is enough.
        prices.toCallOperator(null);
        // The operator number is opened in the dialer with ACTION_DIAL rather than called.
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(prices).getNextStartedActivity().getAction());
    }

    @Test
    public void theTrailShowsTheDriverAndItsStepsAndOpensTheBillWhenDone() throws Exception {
        // Detail and history fill the trail; the status stub is what its poll reads after ten
        // seconds.
        TestServer.respondWithStub("welfare.aidaijia.getOrderDetail");
        TestServer.respondWithStub("welfare.aidaijia.getOrderHistory");
        TestServer.respond("welfare.aidaijia.getOrderStatusCode", 200, "{\"code\":1,\"data\":{\"status\":\"30\"}}");
        // as the booking opens it once a driver accepts
        OrderStatusTrailActivity trail = Robolectric.buildActivity(OrderStatusTrailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderStatusTrailActivity.class).putExtra("data", "D-17").putExtra("comeFrom", 1))
                .setup().get();
        // Waits for the two history steps and the order detail, which are separate requests.
        TestServer.waitUntil(() -> trail.adapter.getCount() == 2 && trail.order != null);
        assertEquals("D-17", TestServer.requestsFor("welfare.aidaijia.getOrderHistory").get(0).param("orderId"));
        assertEquals("王师傅", text(trail, R.id.nameView));
        assertEquals("代驾320次", text(trail, R.id.serviceView));
        assertEquals(View.VISIBLE, trail.cancelView.getVisibility());
        trail.callDriver(null);
        Intent dial = Shadows.shadowOf(trail).getNextStartedActivity();
        // The driver's phone is dialled through a tel: URI.
        assertEquals("tel:13900000001", dial.getData().toString());

        // the order is asked about every ten seconds; once done, its bill opens
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        TestServer.waitUntil(() -> Shadows.shadowOf(trail).peekNextStartedActivity() != null);
        // The history is fetched again after the poll, now with three steps.
        assertEquals(3, trail.adapter.getCount());
        Intent toBill = Shadows.shadowOf(trail).getNextStartedActivity();
        assertEquals(AppraisalActivity.class.getName(), toBill.getComponent().getClassName());
        assertEquals("D-17", toBill.getStringExtra("data"));
    }

    @Test
    public void cancellingNeedsAReason() throws Exception {
        TestServer.respondWithStub("welfare.aidaijia.getOrderDetail");
        TestServer.respondWithStub("welfare.aidaijia.getOrderHistory");
        TestServer.respondWithStub("welfare.aidaijia.cancelOrder");
        // Built without the comeFrom extra the booking passes, as another screen would open it.
        OrderStatusTrailActivity trail = Robolectric.buildActivity(OrderStatusTrailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderStatusTrailActivity.class).putExtra("data", "D-17")).setup().get();
        TestServer.waitUntil(() -> trail.cancelView.getVisibility() == View.VISIBLE);
        trail.cancelView.performClick();
        Intent toCancel = Shadows.shadowOf(trail).getNextStartedActivity();
        assertEquals(OrderCancelActivity.class.getName(), toCancel.getComponent().getClassName());

        OrderCancelActivity cancel = Robolectric.buildActivity(OrderCancelActivity.class, toCancel).setup().get();
        // With no reason checked, cancelling shows a toast and sends no request.
        cancel.cancelOrder(null);
        assertEquals("请选择取消订单理由", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requestsFor("welfare.aidaijia.cancelOrder").isEmpty());
        ((RadioButton) cancel.findViewById(R.id.idj_cancel_reason2)).performClick();
        cancel.cancelOrder(null);
        // The cancel request is sent asynchronously, so the test waits for it to reach the server.
        TestServer.waitUntil(() -> !TestServer.requestsFor("welfare.aidaijia.cancelOrder").isEmpty());
        assertEquals("D-17", TestServer.requestsFor("welfare.aidaijia.cancelOrder").get(0).param("orderId"));
    }

    @Test
    public void theBillShowsTheFaresAndLeadsToAComplaint() throws Exception {
        TestServer.respondWithStub("welfare.aidaijia.getOrderDetail");
        // as the order list opens a completed driver order
        AppraisalActivity bill = Robolectric.buildActivity(AppraisalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppraisalActivity.class).putExtra("data", "D-17")).setup().get();
        // The bill fills in only after the order detail arrives.
        TestServer.waitUntil(() -> bill.order != null);
        assertEquals("D-17", TestServer.requestsFor("welfare.aidaijia.getOrderDetail").get(0).param("orderId"));
        // A completed order shows the fare view and hides the cancelled one.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.completeView).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.cancelView).getVisibility());
        assertEquals("￥59.0", text(bill, R.id.totalPriceView));
        assertEquals("已优惠20.0元", text(bill, R.id.reducePriceView));
        assertEquals("里程费（12公里）", text(bill, R.id.mileageView));
        assertEquals("王师傅", text(bill, R.id.nameView));

        testsupport.Taps.click(bill, bill.getString(R.string.complaints));
        Intent toComplain = Shadows.shadowOf(bill).getNextStartedActivity();
        assertEquals(ComplaintsActivity.class.getName(), toComplain.getComponent().getClassName());
        // The complaint screen gets the order id and the driver's code from the loaded detail.
        assertEquals("D-17", toComplain.getStringExtra("orderId"));
        assertEquals("BJ001", toComplain.getStringExtra("uCode"));
    }

    @Test
    public void aComplaintNeedsAReasonOrWordsAndIsSentForTheOrdersDriver() throws Exception {
        TestServer.respondWithStub("welfare.aidaijia.complainCarer");
        // as the bill's "complain" opens it
        ComplaintsActivity complaint = Robolectric.buildActivity(ComplaintsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplaintsActivity.class)
                        .putExtra("orderId", "D-17").putExtra("uCode", "BJ001").putExtra("uName", "BJ001")).setup().get();
        // With neither a reason nor any text, the complaint is refused with a toast.
        complaint.commitComplaints(complaint.findViewById(R.id.editText));
        assertEquals("请选择投诉理由", ShadowToast.getTextOfLatestToast());
        ((RadioButton) complaint.findViewById(R.id.idj_complaint_reason1)).performClick();
        ((EditText) complaint.findViewById(R.id.editText)).setText("司机迟到半小时");
        // Typing text clears the checked reason, so a complaint carries either a reason or words,
        // never both.
        assertEquals(-1, complaint.reasonGroup.getCheckedRadioButtonId());

        complaint.commitComplaints(complaint.findViewById(R.id.editText));
        // The success toast comes after the asynchronous request completes.
        TestServer.waitUntil(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.Request sent = TestServer.requestsFor("welfare.aidaijia.complainCarer").get(0);
        assertEquals("D-17", sent.param("orderId"));
        assertEquals("BJ001", sent.param("ucode"));
        assertEquals(SignedInUser.PHONE, sent.param("phone"));
        // The typed words are sent as the content.
        assertEquals("司机迟到半小时", sent.param("content"));
    }

    @Test
    public void aChosenDriverWhoCannotComeIsSaidSo() throws Exception {
        TestServer.respondWithStub("welfare.getCoupons");
        // A response code of 2 is the refusal this test expects for the chosen driver.
        TestServer.respond("welfare.aidaijia.callNowAndReturn", 200, "{\"code\":2,\"msg\":\"司机忙\"}");
        // as a driver's profile opens the booking ("book now")
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("ucode", "BJ003")).setup().get();
        // The ucode extra makes the booking go to callNowAndReturn for that driver instead of the
        // online call.
        TextView location = (TextView) confirm.findViewById(R.id.locationView);
        TestServer.waitUntil(() -> location.getText().length() > 0 && confirm.coupons != null);
        ((EditText) confirm.findViewById(R.id.nameEditView)).setText("张三");
        confirm.appointment(location);
        TestServer.waitUntil(() -> !TestServer.requestsFor("welfare.aidaijia.callNowAndReturn").isEmpty()
                && ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("BJ003", TestServer.requestsFor("welfare.aidaijia.callNowAndReturn").get(0).param("ucode"));
        // The dialog shows the app's own message rather than the server's msg.
        assertEquals("很抱歉，该司机暂时不能为你服务",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Q1's "book": the home has found the user, then the booking screen opens. */
    private OrderConfirmActivity openBooking() throws Exception {
        // Builds the home from the service entry, waits only for the drivers, then builds the
        // booking screen from the intent the home queued.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_aidaijia.srv_daijia", 61, "爱代驾"))).setup().get();
        TestServer.waitUntil(() -> home.drivers != null);
        home.toDaiJia(home.distanceView);
        return Robolectric.buildActivity(OrderConfirmActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads a TextView's text by id from an activity; the overload below does the same under a row
     * or any other view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

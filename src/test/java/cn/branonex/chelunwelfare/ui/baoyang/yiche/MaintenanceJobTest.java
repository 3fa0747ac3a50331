/*
 * Robolectric tests for the maintenance flow: the package list screen (this package's
 * MainActivity), a package's detail, the booking form and a maintenance order's detail. setUp
 * signs in, stores city 201 with name 北京 as the remembered city and answers the goods and mileage
 * routes from resource files, so each test begins with that city and three packages. The tests
 * read the screens' package-visible fields (adapter, mileageOptions, mileageView, coupons, the
 * date and coupon views), call their click handlers directly and wait on TestServer's recorded
 * requests before asserting. Picker results are delivered through receiveResult as the pickers
 * would return them; the two text helpers read a TextView's text by id.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.BaseCity;
import cn.branonex.chelunwelfare.model.conserve.Taocan;
import cn.branonex.chelunwelfare.model.conserve.YiCheCarStyle;
import cn.branonex.chelunwelfare.ui.common.CarBrandListActivity;
import cn.branonex.chelunwelfare.ui.common.CityListActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * P1: with the city remembered, pick the car style and mileage, then see packages by dealer;
 * P2 a package's detail, P3 book one, P4 a maintenance order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // by_city_id and by_city_name are where the remembered city is kept; the first test checks
        // a new pick overwrites them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("by_city_id", "201").putString("by_city_name", "北京").commit();
        TestServer.respondWithResource("welfare.bitauto.getGoods", "baoyang/goods.json");
        TestServer.respondWithResource("welfare.bitauto.getMiles", "baoyang/miles.json");
    }

    @Test
    public void packagesForTheChosenStyleMileageAndCity() throws Exception {
        // The entry names the maintenance service code, so the intent it yields opens this
        // package's MainActivity.
        Intent intent = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_bitauto.srv_maintenance", 51, "易车保养"));
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The remembered city is shown without any picking.
        assertEquals("北京", text(screen, R.id.cityView));
        // the sort tabs keep their row: the footer's transparent background has no height of its own
        assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.tabIndicator)).getChildAt(0).getHeight() > 0);
        // Before a style is chosen the list is filled from a goods query by city alone.
        TestServer.waitUntil(() -> screen.adapter.getCount() == 3);
        assertEquals("201", TestServer.requestsFor("welfare.bitauto.getGoods").get(0).param("cityId"));

        // the style picker returns a style and its model name
        screen.selectCarStyle(screen.findViewById(R.id.carBrandView));
        // The style picker is started for a result and is handed the service code as its data
        // extra.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CarBrandListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("sup_bitauto.srv_maintenance", pick.intent.getStringExtra("data"));
        // The style is parsed with Gson from the same shape the server sends; carid 1234 becomes
        // the car id in later queries.
        YiCheCarStyle style = new Gson().fromJson("{\"carid\":1234,\"fullName\":\"2015款 35 TFSI 舒适型\"}", YiCheCarStyle.class);
        // receiveResult runs the screen's result handling: the style goes in data, its model name
        // in extra.
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", style).putExtra("extra", "奥迪A4L"));
        assertEquals("奥迪A4L", text(screen, R.id.carBrandView));
        assertEquals("2015款 35 TFSI 舒适型", text(screen, R.id.carModelView));
        // the list waits for a mileage
        assertEquals(0, screen.adapter.getCount());
        // Picking a style starts the mileage query for car 1234; its answer is kept as
        // mileageOptions.
        TestServer.waitUntil(() -> screen.mileageOptions != null);
        assertEquals("1234", TestServer.requestsFor("welfare.bitauto.getMiles").get(0).param("car"));
        assertEquals(java.util.List.of("5000", "10000"), screen.mileageOptions);

        screen.selectMileage(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView options = (ListView) sheet.findViewById(R.id.listView);
        // Position 1 of ["5000", "10000"] is chosen; the view shows it with the 公里 suffix and the
        // goods query sends the bare "10000".
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        assertEquals("10000公里", screen.mileageView.getText().toString());
        // Waiting for the second goods query and a full list again, since the list was empty in
        // between.
        TestServer.waitUntil(() -> TestServer.requestsFor("welfare.bitauto.getGoods").size() == 2 && screen.adapter.getCount() == 3);
        TestServer.Request query = TestServer.requestsFor("welfare.bitauto.getGoods").get(1);
        assertEquals("1234", query.param("carId"));
        assertEquals("10000", query.param("miles"));
        assertEquals("201", query.param("cityId"));

        // packages are grouped by dealer, in the order dealers first appear
        Taocan first = (Taocan) screen.adapter.getItem(0);
        assertEquals("北京奥迪望京店", first.getDealerName());
        assertEquals("大保养", ((Taocan) screen.adapter.getItem(1)).getName());
        assertEquals("北京奥迪亦庄店", ((Taocan) screen.adapter.getItem(2)).getDealerName());
        ListView list = (ListView) screen.findViewById(R.id.listView);
        View row = screen.adapter.getView(0, null, list);
        // A row shows the discounted price with 元, the items joined with 、 and the distance in km.
        assertEquals("580元", text(row, R.id.priceView1));
        assertEquals("机油、机滤", text(row, R.id.contentView));
        assertEquals("2.3公里", text(row, R.id.distanceView));
        // The third row's distance view is hidden.
        assertEquals(View.GONE, screen.adapter.getView(2, null, list).findViewById(R.id.distanceView).getVisibility());
        // getItem past the end answers null rather than throwing.
        assertNull(screen.adapter.getItem(3));

        // a city picked by hand reloads the list; the choices are kept for the next visit
        screen.toSelectCity(screen.findViewById(R.id.cityView));
        ShadowActivity.IntentForResult cityPick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), cityPick.intent.getComponent().getClassName());
        BaseCity city = new BaseCity();
        city.setCityId("301");
        city.setCityName("天津");
        // The returned city triggers a third goods query for 301 and replaces the remembered city.
        Shadows.shadowOf(screen).receiveResult(cityPick.intent, Activity.RESULT_OK, new Intent().putExtra("data", city));
        TestServer.waitUntil(() -> TestServer.requestsFor("welfare.bitauto.getGoods").size() == 3);
        assertEquals("301", TestServer.requestsFor("welfare.bitauto.getGoods").get(2).param("cityId"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals("天津", prefs.getString("by_city_name", null));
        assertEquals("301", prefs.getString("by_city_id", null));
        // A fresh screen built from the same intent restores style and mileage from preferences;
        // the style id is kept under by_car_type_id.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("2015款 35 TFSI 舒适型", text(again, R.id.styleView));
        assertEquals("10000公里", again.mileageView.getText().toString());
        assertEquals(1234, prefs.getInt("by_car_type_id", 0));
    }

    /** P3: book a package from its detail page: its coupons, then contact, date, time and coupon. */
    @Test
    public void bookingSendsThePackagesCouponIdsAndTheChosenSlot() throws Exception {
        TestServer.respondWithStub("welfare.getCoupons");
        TestServer.respondWithStub("welfare.bitauto.submitOrder");
        TestServer.respondWithStub("welfare.submitUserExtension");
        // The package lists coupons 31 and 32; the coupon query below sends them joined as
        // "31,32".
        Taocan taocan = new Gson().fromJson("{\"goodsid\":1,\"name\":\"小保养\",\"dealerid\":66,\"totalFee\":680,"
                + "\"totalFavFee\":580,\"expiress\":\"2099-12-31\",\"coupons\":[31,32],\"miitem\":[]}", Taocan.class);
        // the extras a package row's detail link passes
        PackageInfoActivity detail = Robolectric.buildActivity(PackageInfoActivity.class,
                new Intent().putExtra("data", taocan).putExtra("styleId", 1234)).setup().get();
        // appointment ignores which view it gets here; it opens the booking form for the package,
        // as the next line relies on.
        detail.appointment(detail.findViewById(R.id.titleView));
        OrderConfirmActivity form = Robolectric.buildActivity(OrderConfirmActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        TestServer.waitUntil(() -> form.coupons != null);
        assertEquals("31,32", TestServer.requestsFor("welfare.getCoupons").get(0).param("extension"));
        // The contact phone is filled in from the signed-in user.
        assertEquals(SignedInUser.PHONE, ((EditText) form.findViewById(R.id.phoneEditView)).getText().toString());

        // Submitting with no name only shows a toast; no order is sent.
        form.orderConfirm(form.couponView);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.nameEditView)).setText("张三");
        form.selectDate(form.dateView);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 5 is June; the view shows the date without zero
        // padding.
        date.updateDate(2098, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2098-6-1", form.dateView.getText().toString());
        form.selectTime(form.timeView);
        ListView times = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The third time slot is sent as time "11".
        times.performItemClick(times.getAdapter().getView(2, null, times), 2, 2);
        form.selectQuan(form.couponView);
        ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The second coupon is shown as 20元优惠券 and sent as couponId C-20.
        coupons.performItemClick(coupons.getAdapter().getView(1, null, coupons), 1, 1);
        assertEquals("20元优惠券", form.couponView.getText().toString());

        form.orderConfirm(form.couponView);
        // A successful submit starts the order screen, which marks when the request can be
        // inspected.
        TestServer.waitUntil(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        TestServer.Request order = TestServer.requestsFor("welfare.bitauto.submitOrder").get(0);
        assertEquals("1234", order.param("car"));
        assertEquals("张三", order.param("userName"));
        assertEquals("2098-6-1", order.param("date"));
        assertEquals("11", order.param("time"));
        assertEquals("C-20", order.param("couponId"));
        Intent next = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // The order id from the submit answer is passed to OrderActivity as data.
        assertEquals("9901", next.getStringExtra("data"));
    }

    @Test
    public void aPackageShowsItsDealerItemsAndLeadsToBooking() throws Exception {
        Intent intent = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_bitauto.srv_maintenance", 51, "易车保养"));
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> screen.adapter.getCount() == 3);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        View row = screen.adapter.getView(0, null, list);
        // Clicking layout2 in a row opens that package's detail.
        row.findViewById(R.id.layout2).performClick();
        Intent toPackage = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageInfoActivity.class.getName(), toPackage.getComponent().getClassName());

        PackageInfoActivity detail = Robolectric.buildActivity(PackageInfoActivity.class, toPackage).setup().get();
        assertEquals("北京奥迪望京店", text(detail, R.id.nameView));
        assertEquals("望京路1号", text(detail, R.id.addressView));
        assertEquals("2.3公里", text(detail, R.id.distanceView));
        assertEquals("580元", text(detail, R.id.priceView1));
        assertEquals("680元", text(detail, R.id.priceView2));
        assertEquals("小保养", text(detail, R.id.titleView));
        android.widget.LinearLayout items = (android.widget.LinearLayout) detail.findViewById(R.id.contentLayout);
        // The last item row of the package's content is 机滤.
        assertEquals("机滤", text(items.getChildAt(items.getChildCount() - 1), R.id.textView1));

        detail.appointment(items);
        Intent toBook = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.baoyang.yiche.OrderConfirmActivity.class.getName(), toBook.getComponent().getClassName());
        // The package travels on to the booking form as a parcelable data extra.
        assertEquals("小保养", ((Taocan) toBook.getParcelableExtra("data")).getName());
    }

    @Test
    public void aMaintenanceOrderShowsTheStoreThePackageAndTheBooking() throws Exception {
        TestServer.respondWithStub("welfare.bitauto.getOrderDetail");
        TestServer.respond("/baoyang/ad.png", 200, "picture");
        // as the order list opens a maintenance order
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("data", "B-18")).setup().get();
        // The status text is filled only once the detail answer is shown, so its being non-empty
        // marks the load as done.
        TestServer.waitUntil(() -> text(order, R.id.statusView).length() > 0);
        assertEquals("B-18", TestServer.requestsFor("welfare.bitauto.getOrderDetail").get(0).param("orderId"));
        assertEquals("已预约", text(order, R.id.statusView));
        assertEquals("北京奥迪望京店", text(order, R.id.nameView));
        assertEquals("小保养", text(order, R.id.titleView));
        assertEquals("580元", text(order, R.id.priceView1));
        assertEquals("2015-07-05 09:00", text(order, R.id.dateView));
        assertEquals("张三(13800138000)", text(order, R.id.fullNameView));
        assertEquals("4S店电话：01080000000", text(order, R.id.button));
        assertEquals("50.00元", text(order, R.id.moneyView));
        android.widget.LinearLayout items = (android.widget.LinearLayout) order.findViewById(R.id.contentLayout);
        // The second-to-last item row is 机油.
        assertEquals("机油", text(items.getChildAt(items.getChildCount() - 2), R.id.textView1));

        order.callStorePhone(order.findViewById(R.id.button));
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(order).getNextStartedActivity().getAction());
        // the ad picture arrives and links to its page
        TestServer.waitUntil(() -> order.findViewById(R.id.adImageView).getTag() != null);
        order.toShowAd(order.findViewById(R.id.adImageView));
        assertEquals("http://ad.example/baoyang", Shadows.shadowOf(order).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Two overloads: one looks the id up in an activity, the other within a row or layout view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

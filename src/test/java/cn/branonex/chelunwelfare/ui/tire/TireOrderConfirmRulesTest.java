/*
 * Checks OrderConfirmActivity's rules on a single tire priced 300. The quantity stays between 1
 * and 10, and the shown total is quantity times price less any coupon. A coupon applies only when
 * the goods total meets its minimum and is dropped once it no longer does. The second test walks
 * the form's checks in order (name, then store, then an install day later than today) and reads
 * back the parameters the submit request carried. Coupons come from the coupons resource and are
 * chosen through the sheet that tapCoupon opens.
 */
package cn.branonex.chelunwelfare.ui.tire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.tire.StoreSet;
import cn.branonex.chelunwelfare.model.tire.TireSet;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** O5's rules: quantity, coupon and total; what an order must hold before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class TireOrderConfirmRulesTest {

    /**
     * Rebuilt in setUp for every test, already showing one tire with the coupon list loaded.
     */
    private OrderConfirmActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        TestServer.respondWithResource("welfare.getCoupons", "tire/coupons.json");
        // Only Cy_list_price, 300, enters the totals checked here; the product and variant ids
        // come back in the submitted order.
        TireSet.MatchedTire tire = new Gson().fromJson("{\"ProductID\":\"TR-1\",\"VariantID\":\"V1\","
                + "\"DisPlayName\":\"米其林 浩悦\",\"Cy_list_price\":\"300\",\"CP_RateNumber\":\"120\"}", TireSet.MatchedTire.class);
        // as the tire detail's "buy now" opens it
        screen = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("data", tire)).setup().get();
        // The coupon sheet needs this list, so each test starts only after the coupons are loaded.
        TestServer.waitUntil(() -> screen.coupons != null);
    }

    @Test
    public void totalIsQuantityTimesPriceLessACouponWhoseMinimumIsMet() {
        assertEquals("合计￥300.00", total());
        // the 50 coupon needs 500: its row is dimmed and a tap on it does nothing
        tapCoupon(1);
        assertEquals(null, screen.selectedCoupon);
        // Row 2 takes 20 off: 300 − 20 = 280.
        tapCoupon(2);
        assertEquals("合计￥280.00", total());
        assertEquals("优惠券：-￥20.0", text(R.id.expenseView3));

        // Two tires make 600, less the 20 still selected, giving 580. At 600 the 50 coupon's 500
        // minimum is met, giving 550.
        screen.increase(null);
        assertEquals("2", text(R.id.amountView));
        assertEquals("合计￥580.00", total());
        tapCoupon(1);
        assertEquals("合计￥550.00", total());
        // back to one tire, the minimum is no longer met and the coupon is dropped
        screen.reduce(null);
        // The dropped coupon must also leave no couponId among the request parameters.
        assertEquals(null, screen.selectedCoupon);
        assertFalse(screen.params.contains("couponId"));
        assertEquals("合计￥300.00", total());
        // Reducing at one leaves one, so the quantity never goes below 1.
        screen.reduce(null);
        assertEquals("1", text(R.id.amountView));
        // Twelve increases from 1 stop at 10, so the total is 10 × 300 = 3000.
        for (int i = 0; i < 12; i++) {
            screen.increase(null);
        }
        assertEquals("10", text(R.id.amountView));
        assertEquals("合计￥3000.00", total());
        // Choosing row 0 while no coupon is selected keeps the selection empty.
        tapCoupon(0);
        assertEquals(null, screen.selectedCoupon);
    }

    @Test
    public void anOrderNeedsANameAStoreAndALaterDay() {
        // Registered up front; only the last orderConfirm call, with name, store and day all
        // filled, is expected to reach it.
        TestServer.respond("welfare.tuhu.submitOrder", 200, "{\"code\":1,\"data\":\"NO-1\"}");
        ((EditText) screen.findViewById(R.id.nameEditView)).setText("");
        screen.orderConfirm(screen.findViewById(R.id.nameEditView));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.nameEditView)).setText("张三");
        screen.orderConfirm(screen.findViewById(R.id.nameEditView));
        assertEquals("请选择安装门店", ShadowToast.getTextOfLatestToast());

        StoreSet.Store store = new Gson().fromJson("{\"CarParName\":\"望京店\",\"PKID\":\"S-3\"}", StoreSet.Store.class);
        // toStores starts the store list for a result. Handing back a Store parcel sets the shop
        // line to its name, and the submit below expects its PKID as installShopId.
        screen.toStores(screen.findViewById(R.id.shopView));
        Intent toStores = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(StoresActivity.class.getName(), toStores.getComponent().getClassName());
        Shadows.shadowOf(screen).receiveResult(toStores, Activity.RESULT_OK, new Intent().putExtra("data", store));
        assertEquals("望京店", text(R.id.shopView));
        screen.orderConfirm(screen.findViewById(R.id.nameEditView));
        assertEquals("请选择安装时间", ShadowToast.getTextOfLatestToast());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The listener is given tomorrow as its bound, so today is refused with a toast and sets
        // no installDateTime.
        OrderDateSetListener dates = new OrderDateSetListener(screen, tomorrow);
        Calendar today = Calendar.getInstance();
        dates.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals("该时间没档期，换个时间吧", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.params.contains("installDateTime"));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        dates.onDateSet(null, later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        // The expected text uses a 1-based month with no zero padding, since Calendar.MONTH counts
        // from 0; the same string is sent as installDateTime.
        String day = later.get(Calendar.YEAR) + "-" + (later.get(Calendar.MONTH) + 1) + "-" + later.get(Calendar.DAY_OF_MONTH);
        assertEquals(day, text(R.id.dateView));

        // One increase makes the count 2. No coupon was picked, so couponId is absent, and
        // payMethod is sent as 2.
        screen.increase(null);
        screen.orderConfirm(screen.findViewById(R.id.nameEditView));
        TestServer.waitUntil(() -> !TestServer.requestsFor("welfare.tuhu.submitOrder").isEmpty());
        TestServer.Request order = TestServer.requestsFor("welfare.tuhu.submitOrder").get(0);
        assertEquals("TR-1", order.param("products[0].productId"));
        assertEquals("V1", order.param("products[0].variantId"));
        assertEquals("2", order.param("products[0].count"));
        assertEquals("S-3", order.param("installShopId"));
        assertEquals(day, order.param("installDateTime"));
        assertEquals("张三", order.param("tuhuUserName"));
        assertEquals(SignedInUser.PHONE, order.param("mobile"));
        assertEquals("2", order.param("payMethod"));
        assertTrue(order.param("couponId") == null);
    }

    /** Opens the coupon sheet and taps a row: 0 is "no coupon", then the coupons in order. */
    private void tapCoupon(int row) {
        screen.selectCoupon(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = (ListView) sheet.findViewById(R.id.listView);
        // The row index serves as both position and id of the click.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private String total() {
        return text(R.id.expenseView4);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

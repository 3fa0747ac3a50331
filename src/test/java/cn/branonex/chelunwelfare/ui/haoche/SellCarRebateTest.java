/*
 * Robolectric tests drive the sell-car rebate flow against a local TestServer that answers named
 * API methods with stubbed JSON, each run starting from a signed-in user. The first test opens the
 * order screen by its numeric id and checks the detail and coupon requests. It then checks that
 * the rebate button refuses to go on until a coupon is picked, and that the picked coupon's id and
 * amount reach the upload screen. The second test builds the payout screen from the extras the
 * upload screen would pass, checks phone and fuel-card validation and the claim it submits, then
 * follows the success screen back to the order screen.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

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
import testsupport.SignedInUser;
import testsupport.TestServer;
import testsupport.Taps;

/** R3: the sell-car order and the coupon chosen for the rebate; R5: the payout, the success page and back to the order. */
@RunWith(RobolectricTestRunner.class)
public class SellCarRebateTest {

    @Before
    public void setUp() throws Exception {
        // The server is started, the user signed in and all three methods stubbed before any
        // activity is built, because the screens send their requests as soon as they are set up.
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        TestServer.respondWithStub("welfare.pahaoche.getOrderDetail");
        TestServer.respondWithStub("welfare.getCoupons");
        TestServer.respondWithStub("welfare.submitSellCarReturnWelfare");
    }

    @Test
    public void aCouponIsChosenForTheRebateUpload() {
        // the booking's submitted page and the order list open the order with its id
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("data", 8801L)).setup().get();
        // Waits for both loads, since the assertions below read values from the detail response
        // and from the coupon response.
        TestServer.waitUntil(() -> order.coupons != null && order.findViewById(R.id.button).isEnabled());
        assertEquals("8801", TestServer.requestsFor("welfare.pahaoche.getOrderDetail").get(0).param("orderId"));
        TestServer.Request coupons = TestServer.requestsFor("welfare.getCoupons").get(0);
        assertEquals("sup_pahaoche", coupons.param("supplierCode"));
        assertEquals("srv_sellcar", coupons.param("serviceCode"));
        assertEquals("奥迪A4L", ((TextView) order.findViewById(R.id.brandView)).getText().toString());
        // The hint carries the coupon count from the stub, 2 here, formatted through the same
        // string resource the screen uses.
        assertEquals(order.getString(R.string.how_many_coupon, 2), order.couponView.getHint().toString());

        // With no coupon picked the button only shows a toast, so no activity start is queued
        // before the real one below.
        Taps.click(order, "上传成交单据，申请返利");
        assertEquals("你必须选择一张优惠券才能返现", ShadowToast.getTextOfLatestToast());
        Taps.click(order, order.getString(R.string.hc_coupon));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Position 2 is the third coupon in the dialog's list, the 100-yuan one whose id is 902.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("100元返现券", order.couponView.getText().toString());
        Taps.click(order, "上传成交单据，申请返利");
        // getNextStartedActivity takes the earliest queued start, which is the upload screen
        // because the refused tap above started nothing.
        Intent upload = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(ApplyRebateActivity.class.getName(), upload.getComponent().getClassName());
        // The data extra is a string, unlike the long 8801 the order screen was opened with.
        assertEquals("B8801", upload.getStringExtra("data"));
        assertEquals(902L, upload.getLongExtra("couponId", 0));
        assertEquals(100, upload.getIntExtra("returnMoney", 0));
    }

    @Test
    public void thePayoutIsSubmittedAndISeeReturnsToTheOrderBelow() throws Exception {
        // the extras the upload screen passes once the last photo is up
        Intent toPayout = new Intent(RuntimeEnvironment.getApplication(), SelectRebateWayActivity.class)
                .putExtra("data", "B8801").putExtra("orderId", 8801L).putExtra("supplierCode", "sup_pahaoche")
                .putExtra("serviceCode", "B8801").putExtra("returnMoney", 100).putExtra("couponId", 902L)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("http://img.example/r/1.png", "http://img.example/r/2.png")));
        SelectRebateWayActivity payout = Robolectric.buildActivity(SelectRebateWayActivity.class, toPayout).setup().get();
        // The returnMoney extra of 100 is shown with a ￥ prefix.
        assertEquals("￥100", ((TextView) payout.findViewById(R.id.moneyView)).getText().toString());
        EditText account = (EditText) payout.findViewById(R.id.numberEditView);
        // The account field starts out filled with the signed-in user's phone; it is emptied next
        // to reach the phone check.
        assertEquals(SignedInUser.PHONE, account.getText().toString());
        account.setText("");
        Taps.click(payout, "提交");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // the fuel card chosen, the form asks for its number and the phone way is unchecked
        Taps.click(payout, "加油卡充值");
        Taps.click(payout, "提交");
        assertEquals("请输入正确的油卡号码", ShadowToast.getTextOfLatestToast());
        assertFalse(((android.widget.RadioButton) payout.findViewById(R.id.radioButton1)).isChecked());
        Taps.click(payout, "话费充值");
        account.setText("13900139000");
        Taps.click(payout, "提交");
        // Submission is asynchronous, so the test waits for the success screen to be started
        // before reading the request.
        TestServer.waitUntil(() -> Shadows.shadowOf(payout).peekNextStartedActivity() != null);
        TestServer.Request claim = TestServer.requestsFor("welfare.submitSellCarReturnWelfare").get(0);
        assertEquals("13900139000", claim.param("phone"));
        // The coupon id 902 from the extras is sent as welfareId.
        assertEquals("902", claim.param("welfareId"));
        // The two image URLs are joined with a comma in the order they were passed.
        assertEquals("http://img.example/r/1.png,http://img.example/r/2.png", claim.param("images"));

        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class,
                Shadows.shadowOf(payout).getNextStartedActivity()).setup().get();
        Taps.click(success, "我知道了");
        Intent back = Shadows.shadowOf(success).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), back.getComponent().getClassName());
        // Only the CLEAR_TOP bit is compared, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // the order screen below is kept (it has no order id to load anew), not made again
        ActivityInfo target = success.getPackageManager().getActivityInfo(back.getComponent(), 0);
        // With singleTop declared, CLEAR_TOP removes the screens above the order screen and hands
        // the intent to that existing instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode);
    }
}

package cn.branonex.chelunwelfare.ui.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** N1 → N2: the insurance home, then buying by phone from an insurer, which records the order. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        TestServer.respond("welfare.getUsableWelfareCount", 200, "{\"code\":1,\"data\":{\"count\":1}}");
        TestServer.respond("welfare.getInsuranceInfo", 200,
                "{\"code\":1,\"data\":{\"orders\":[],\"items\":{\"MT_FG_100\":901}}}");
        TestServer.respond("welfare.getQuestionAnswers", 200, "{\"code\":1,\"data\":{\"questionAnswers\":[]}}");
        TestServer.respond("welfare.submitInsuranceOrderByPhone", 200, "{\"code\":1,\"data\":{\"orderId\":5001}}");
    }

    @Test
    public void aCouponHolderIsSentToBuyByPhoneAndTheCallRecordsAnOrder() throws Exception {
        String entry;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("chexian/entry.json")) {
            entry = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Intent intent = SignedInUser.openServiceEntry(entry);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> home.coupon1Id == 901 && home.redPointView.getVisibility() == View.VISIBLE);
        // the insurer and its sub-insurers are asked about together
        assertEquals("70,71,72", TestServer.requestsFor("welfare.getInsuranceInfo").get(0).param("supplierIds"));
        assertEquals("70,71,72", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));

        home.applyRebate2(home.button2);
        assertEquals("你没有50元返现优惠券", ShadowToast.getTextOfLatestToast());
        // a ¥100 coupon without a phone order: buy by phone first
        home.applyRebate1(home.button1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你还没有进行电话投保，请先投保", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent toInsure = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(InsureActivity.class.getName(), toInsure.getComponent().getClassName());

        InsureActivity insure = Robolectric.buildActivity(InsureActivity.class, toInsure).setup().get();
        LinearLayout rows = (LinearLayout) insure.findViewById(R.id.supplierLayout);
        assertEquals(2, rows.getChildCount());
        assertEquals("平安车险", ((TextView) rows.getChildAt(0).findViewById(R.id.nameView)).getText().toString());
        Button call = (Button) rows.getChildAt(0).findViewById(R.id.button);
        assertEquals("电话：95511", call.getText().toString());
        call.performClick();
        Intent dial = Shadows.shadowOf(insure).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:95511", dial.getData().toString());
        // five seconds into the call the order is recorded, then its page opens
        assertTrue(TestServer.requestsFor("welfare.submitInsuranceOrderByPhone").isEmpty());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestServer.waitUntil(() -> Shadows.shadowOf(insure).peekNextStartedActivity() != null);
        assertEquals("701", TestServer.requestsFor("welfare.submitInsuranceOrderByPhone").get(0).param("serviceSupplierId"));
        Intent order = Shadows.shadowOf(insure).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(5001L, order.getLongExtra("data", 0));
        assertEquals("sup_pingan.srv_insurance", order.getStringExtra("serviceSupplierCode"));
    }
}

/*
 * Walks a physical prize from its welfare detail through the delivery form to the success page and
 * on to the order list. Each screen is built from the intent the previous one started. The test
 * checks the claim request's parameters, the profile update and the address stored locally.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.user.OrderListActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareActivity;
import testsupport.SignedInUser;
import testsupport.Taps;
import testsupport.TestServer;

/** H4: a physical prize in my welfare is claimed with name, phone and address; the success page leads to the orders. */
@RunWith(RobolectricTestRunner.class)
public class PrizeDeliveryJobTest {
    /**
     * Welfare history answer for record 4001. Its item has one image and a supplier, and
     * WelfareActivity shows 立即领取 for it.
     */
    private static final String PRIZE = "{\"code\":1,\"data\":{\"history\":{"
            + "\"detail\":{\"id\":4001,\"status\":1,\"expired\":0,\"validFrom\":1700000000,\"validTo\":1900000000,\"originPrice\":99},"
            + "\"item\":{\"detail\":{\"id\":302,\"name\":\"车载充电器\",\"type\":4,\"originPrice\":99},"
            + "\"imgs\":[{\"url\":\"http://img.example/welfare/charger.png\"}],"
            + "\"supplier\":{\"id\":7,\"name\":\"车品商城\"}}}}}";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void prizeIsClaimedWithTheTypedAddress() throws Exception {
        TestServer.respond("welfare.getWelfareHistory", 200, PRIZE);
        // An empty insurance answer, so the detail screen's second request succeeds without adding
        // anything.
        TestServer.respond("welfare.getInsuranceInfo", 200, "{\"code\":1,\"data\":{}}");
        TestServer.respondWithStub("welfare.takeProductItem");
        TestServer.respondWithStub("welfare.submitUserExtension");

        // My welfare list opens the prize's detail (WelfareActivity with its id); 立即领取 opens the form.
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class,
                new Intent().putExtra("data", 4001L)).setup().get();
        // The button's label arrives with the history answer, so the tap waits until it reads
        // 立即领取.
        TestServer.waitUntil(() -> "立即领取".contentEquals(((android.widget.Button) welfare.findViewById(R.id.button)).getText()));
        Taps.click(welfare, "立即领取");
        Intent toForm = Shadows.shadowOf(welfare).getNextStartedActivity();
        // The form receives the welfare id as a long extra, the same id the detail screen was
        // opened with.
        assertEquals(4001L, toForm.getLongExtra("data", 0));

        // Builds the delivery form from the captured intent, so it starts with the welfare id the
        // detail screen passed.
        DeliveryActivity form = Robolectric.buildActivity(DeliveryActivity.class, toForm).setup().get();
        // The phone field starts filled with the signed-in user's number, so only the name and
        // address need typing.
        assertEquals(SignedInUser.PHONE, ((EditText) form.findViewById(R.id.phoneEditView)).getText().toString());
        // With no name typed, the form stops at a toast and sends nothing.
        Taps.click(form, "确认领取");
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.nameEditView)).setText("张三");
        ((EditText) form.findViewById(R.id.addressEditView)).setText("北京市朝阳区建国路1号");
        // With name and address filled, submitting asks for confirmation, and the next line
        // accepts it.
        Taps.click(form, "确认领取");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form finishes after the server answers, so the requests are read only after this
        // point.
        TestServer.waitUntil(form::isFinishing);

        // The claim carries the welfare id, the typed name and address, and the prefilled phone as
        // telno.
        TestServer.Request claim = TestServer.requestsFor("welfare.takeProductItem").get(0);
        assertEquals("4001", claim.param("welfareId"));
        assertEquals("张三", claim.param("userName"));
        assertEquals(SignedInUser.PHONE, claim.param("telno"));
        assertEquals("北京市朝阳区建国路1号", claim.param("address"));
        // The name is also sent as the user's real name in a separate profile update.
        assertEquals("张三", TestServer.requestsFor("welfare.submitUserExtension").get(0).param("extension.realName"));
        // The typed address is kept in the user preferences, so a later form can offer it again.
        assertEquals("北京市朝阳区建国路1号", UserSession.getPref(form, UserSession.extensionShippingAddr));

        Intent toSuccess = Shadows.shadowOf(form).getNextStartedActivity();
        Activity success = Robolectric.buildActivity(DeliverySuccessActivity.class, toSuccess).setup().get();
        Taps.click(success, "查看我的订单");
        assertEquals(OrderListActivity.class.getName(),
                Shadows.shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // The success page finishes itself after opening the order list, so back does not return
        // to it.
        assertTrue(success.isFinishing());
    }
}

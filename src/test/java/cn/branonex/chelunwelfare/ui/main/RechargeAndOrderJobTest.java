/*
 * Covers redeeming a recharge welfare, from the number form through the success screen to the
 * award order's detail. It also checks a goods order's detail and the message shown when the
 * server reports an error. Every screen is built from an explicit or captured intent, and each
 * answer comes from a stubbed route.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.common.SuccessActivity;
import testsupport.SignedInUser;
import testsupport.Taps;
import testsupport.TestServer;

/** H5 redeem a recharge welfare, then H6 its award order, and a goods order's detail. */
@RunWith(RobolectricTestRunner.class)
public class RechargeAndOrderJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Stubs all three routes these tests call, so any screen can load its answer whichever
        // test runs first.
        for (String route : new String[] {"welfare.applyForRecharge", "welfare.getAwardOrder", "welfare.getProductOrder"}) {
            TestServer.respondWithStub(route);
        }
    }

    /**
     * Returns the text of a TextView looked up by id on the given screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeSendsTheChosenWayAndNumberThenShowsTheAwardOrder() {
        // as "use now" on a recharge welfare opens it
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                        .putExtra("data", 501L).putExtra("money", 30d)).setup().get();
        // The money extra 30d is shown after a ￥ sign using Java's double formatting, so it reads
        // 30.0.
        assertEquals("￥30.0", text(screen, R.id.moneyView));
        EditText number = (EditText) screen.findViewById(R.id.numberEditView);
        // The number field defaults to the user's phone, because phone bill top-up is the default
        // choice.
        assertEquals("the phone bill is topped up for the user's own number", SignedInUser.PHONE, number.getText().toString());

        // An empty number fails the phone check with a toast and sends no request.
        number.setText("");
        Taps.click(screen, "提交");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requestsFor("welfare.applyForRecharge").isEmpty());

        // Choosing the fuel card changes the recharge type that is sent: exchangeType becomes "2"
        // instead of the phone-bill value.
        Taps.click(screen, "加油卡充值");
        number.setText("1000113200001234");
        Taps.click(screen, "提交");
        TestServer.waitUntil(() -> !TestServer.requestsFor("welfare.applyForRecharge").isEmpty());
        TestServer.Request sent = TestServer.requestsFor("welfare.applyForRecharge").get(0);
        assertEquals("501", sent.param("welfareId"));
        assertEquals("2", sent.param("exchangeType"));
        assertEquals("1000113200001234", sent.param("rechargeAccount"));
        // The success screen is started only after the recharge answer, so the test waits for it
        // to appear before taking it.
        TestServer.waitUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent success = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());

        SuccessActivity done = Robolectric.buildActivity(SuccessActivity.class, success).setup().get();
        Taps.click(done, "我知道了");
        Intent award = Shadows.shadowOf(done).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        // The award order id 7001 comes from the recharge stub's answer and is passed along as a
        // long extra.
        assertEquals(7001L, award.getLongExtra("data", 0));

        AwardActivity order = Robolectric.buildActivity(AwardActivity.class, award).setup().get();
        // Waits for the award order's status label. The order is requested with the id the success
        // screen passed.
        TestServer.waitUntil(() -> "充值中".equals(text(order, R.id.statusView)));
        assertEquals("7001", TestServer.requestsFor("welfare.getAwardOrder").get(0).param("orderId"));
        assertEquals("30元话费", text(order, R.id.awardView));
        assertEquals("话费充值", text(order, R.id.wayView));
        assertEquals(SignedInUser.PHONE, text(order, R.id.accountView));
        // The money here is shown without the ￥ sign, as the plain double 30.0.
        assertEquals("30.0", text(order, R.id.moneyView));
        assertEquals("春节福利大放送", text(order, R.id.nameView));
    }

    @Test
    public void goodsOrderShowsAddressAndDelivery() {
        // as the order list opens a goods order (type 1)
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("data", 12L)).setup().get();
        // Waits for the shipped status, and then the goods order's name, recipient, address and
        // shipping details are read.
        TestServer.waitUntil(() -> "已发货".equals(text(screen, R.id.statusView)));
        assertEquals("12", TestServer.requestsFor("welfare.getProductOrder").get(0).param("orderId"));
        assertEquals("车载吸尘器", text(screen, R.id.goodsNameView));
        assertEquals("张三", text(screen, R.id.nameView));
        assertEquals("北京市朝阳区建国路1号", text(screen, R.id.addressView));
        // layout1 holds the delivery company and tracking number, and it shows only once they are
        // set.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout1).getVisibility());
        assertEquals("顺丰速运", text(screen, R.id.companyView));
        assertEquals("SF1234567890", text(screen, R.id.deliveryView));

        // an order the server does not find: its message is shown
        TestServer.respond("welfare.getProductOrder", 200, "{\"code\":0,\"msg\":\"订单不存在\"}");
        // An answer with code 0 carries a message, and the order screen shows that message as a
        // toast. This second screen is not kept, because only the toast is checked.
        Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("data", 13L)).setup();
        TestServer.waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Drives real screens under Robolectric against TestServer, whose canned replies are registered
 * per method name before each screen is built. Each test then checks what was drawn, toasted or
 * started, together with the request TestServer recorded. setUp starts the server and signs a user
 * in, so requests carry that user's token and id. Each flow is tried on success and on three
 * failure kinds: an app-level error code, HTTP 500 and a dropped connection. Loading is
 * asynchronous, so every check first polls with TestServer.waitUntil for a visible effect.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tecxy.libapie.BranonexProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.SchemeActivity;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.chexian.RebateOrderActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;
import util.digest.SignUtil;

/**
 * The request layer end to end, through the app's own callbacks: the static flow (BaseApi →
 * ApiRequester → client.HttpClient → app.common.JsonCallback) as the insurance rebate order screen
 * loads its order, and the singleton flow (AbstractApi → HttpRequester → HttpExecutor →
 * app.common.WelfareCallback) as a `service/home/open` link loads the service list, whose
 * NETWORK_ELSE_CACHE policy answers from the stored list when the network fails.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private static final String REBATE_MT = "welfare.getInsuranceReturnWelfareOrderDetail";
    private static final String SERVICES_MT = "welfare.getServiceEntriesV2";
    /**
     * One service list entry whose serviceSupplierCode matches the link's last path segment, and
     * whose supplier url the opened browser screen is expected to carry.
     */
    private static final String SERVICES = "{\"code\":1,\"data\":{\"category2Entries\":[{\"categoryKey\":\"car\",\"entries\":["
            + "{\"detail\":{\"id\":7,\"code\":\"wash\",\"serviceSupplierCode\":\"sup_web.srv_wash\"},"
            + "\"supplier\":{\"id\":7,\"url\":\"http://partner.example/wash\"}}]}]}}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        SignedInUser.signIn(app);
    }

    private RebateOrderActivity openRebateOrder() {
        // Order id 55 travels as the long extra "data"; the first test expects it to arrive as
        // orderId=55.
        Intent intent = new Intent(app, RebateOrderActivity.class).putExtra("data", 55L);
        return Robolectric.buildActivity(RebateOrderActivity.class, intent).setup().get();
    }

    private static String text(RebateOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The sign the gateway checks: the md5 of the other parameters as sent, through the app's signer. */
    private void assertSigned(TestServer.Request r, String mt) {
        assertEquals(mt, r.param("_mt"));
        assertEquals(SignedInUser.TOKEN, r.param("ac_token"));
        assertEquals(SignedInUser.USER_ID, r.param("_uid"));
        assertEquals("Android", r.param("os"));
        assertEquals("chelunwelfare", r.param("app"));
        assertFalse(r.param("openUDID").isEmpty());
        String sign = r.param("sign");
        // Cutting "sign=<value>" out of the sent body leaves the rest of the body as sent, which
        // is the text the sign is computed over.
        String signed = r.body.replace("sign=" + sign, "");
        assertEquals(BranonexProtocol.generateChelunSign(app, SignUtil.md5(signed)), sign);
    }

    @Test
    public void staticFlowLoadsTheRebateOrderIntoTheScreen() {
        TestServer.respond(REBATE_MT, 200, "{\"code\":1,\"data\":{\"activityName\":\"车险返现\",\"itemName\":\"50元券\","
                + "\"order\":{\"status\":\"已完成\",\"detail\":{\"id\":55,\"status\":3,\"orderTime\":1400000000}},"
                + "\"userReturnWelfare\":{\"type\":0,\"phone\":\"13800138000\",\"returnAmount\":50}}}");

        RebateOrderActivity a = openRebateOrder();
        // The name view stays empty until the callback binds the order, so a non-empty name marks
        // the load as finished.
        TestServer.waitUntil(() -> text(a, R.id.nameView).length() > 0);

        assertEquals("车险返现", text(a, R.id.nameView));
        assertEquals("50元券", text(a, R.id.awardView));
        assertEquals("已完成", text(a, R.id.statusView));
        assertEquals("13800138000", text(a, R.id.accountView));
        TestServer.Request r = TestServer.requestsFor(REBATE_MT).get(0);
        assertEquals("POST", r.method);
        assertEquals("55", r.param("orderId"));
        assertSigned(r, REBATE_MT);
    }

    @Test
    public void staticFlowErrorsReachTheCallbackHooks() {
        // app-level code 10000: the "server dozing" toast, nothing bound
        TestServer.respond(REBATE_MT, 200, "{\"code\":10000,\"msg\":\"busy\"}");
        RebateOrderActivity a = openRebateOrder();
        TestServer.waitUntil(() -> "服务器打瞌睡了".equals(ShadowToast.getTextOfLatestToast()));
        // An empty name shows that no part of the error response was bound.
        assertEquals("", text(a, R.id.nameView));

        // HTTP 500 and a dropped connection: the network toast, nothing bound
        TestServer.respond(REBATE_MT, 500, "{\"code\":1,\"data\":{\"activityName\":\"x\"}}");
        RebateOrderActivity b = openRebateOrder();
        TestServer.waitUntil(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(b, R.id.nameView));

        TestServer.drop(REBATE_MT);
        // Both network failures show the same text, so the toast count taken before the third
        // screen is what tells the new toast apart from the previous one.
        int shown = ShadowToast.shownToastCount();
        RebateOrderActivity c = openRebateOrder();
        TestServer.waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(c, R.id.nameView));
    }

    private Intent openLink(String url) {
        // getNextStartedActivity removes the intent it returns, so each openLink call sees only
        // the activity its own link started.
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        TestServer.waitUntil(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void singletonFlowOpensTheServiceAndFallsBackToTheStoredList() {
        TestServer.respond(SERVICES_MT, 200, SERVICES);
        Intent next = openLink("chelunwelfare://service/home/open/sup_web.srv_wash");
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://partner.example/wash", next.getStringExtra("url"));
        assertSigned(TestServer.requestsFor(SERVICES_MT).get(0), SERVICES_MT);

        // the network fails now: NETWORK_ELSE_CACHE answers from the list stored above
        TestServer.drop(SERVICES_MT);
        next = openLink("chelunwelfare://service/home/open/sup_web.srv_wash");
        // More than one recorded request shows the second link still tried the network before
        // answering from the stored list.
        assertTrue(TestServer.requestsFor(SERVICES_MT).size() > 1);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://partner.example/wash", next.getStringExtra("url"));
    }

    @Test
    public void singletonFlowErrorsReachHandleError() {
        // LoadCategoriesTask.handleError relaunches the app; each failure kind must get there
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .getComponent().getClassName();
        String link = "chelunwelfare://service/home/open/sup_web.srv_wash";
        // HTTP 500 and a dropped connection: WelfareCallback.onFailure toasts, then handleError(-1)
        TestServer.respond(SERVICES_MT, 500, SERVICES);
        assertEquals(launcher, openLink(link).getComponent().getClassName());
        assertEquals(app.getString(R.string.service_busy_text), ShadowToast.getTextOfLatestToast());

        TestServer.drop(SERVICES_MT);
        int shown = ShadowToast.shownToastCount();
        assertEquals(launcher, openLink(link).getComponent().getClassName());
        // A dropped connection adds exactly one toast.
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        // app-level code 2: handleError without a toast
        TestServer.respond(SERVICES_MT, 200, "{\"code\":2,\"msg\":\"no\"}");
        assertEquals(launcher, openLink(link).getComponent().getClassName());
        // An unchanged count shows that code 2 reaches handleError without a toast.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }
}

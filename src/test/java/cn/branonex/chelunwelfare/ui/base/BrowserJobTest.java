/*
 * Robolectric tests for BrowserActivity and the intents that reach it: loading a url with a title,
 * the share button enabled by enable_share=1, how its WebViewClient handles tel:, app-scheme and
 * plain links, and back with no history when opened with backToHome. Service entries for partner
 * pages are turned into browser intents either with signed query parameters or with the user
 * placed in cookies. The share sheet's SMS and WeChat items are driven through its grid. setUp
 * signs in, so the user's phone, nick and id are available to the pages.
 */
package cn.branonex.chelunwelfare.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.ui.main.MessageListActivity;
import testsupport.SignedInUser;
import util.digest.SignUtil;

/** T1 in-app browser, T2 signed partner pages and T3 the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {

    @Before
    public void setUp() throws Exception {
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    private static BrowserActivity open(String url, String title) {
        // backToHome true is what makes back with no page history open MainActivity, as the first
        // test checks.
        return Robolectric.buildActivity(BrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", url).putExtra("title", title).putExtra("backToHome", true)).setup().get();
    }

    @Test
    public void browserLoadsThePageDialsAndRoutesAppLinks() {
        String url = "http://page.example/summer?enable_share=1";
        BrowserActivity browser = open(url, "夏日活动");
        assertEquals("夏日活动", browser.titleView.getText().toString());
        assertEquals(url, Shadows.shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals("enable_share=1 shows the share button", View.VISIBLE, browser.findViewById(R.id.shareView).getVisibility());

        WebViewClient client = Shadows.shadowOf(browser.webView).getWebViewClient();
        // The page is marked finished first, as a real load would, before links are routed.
        client.onPageFinished(browser.webView, url);
        // Returning true means the app handles the link itself; a tel: link becomes a dial intent
        // with the same uri.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, "tel:4000000000"));
        Intent dial = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // An app link in the page opens the app's screen; the loaded page stays.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, "chelunwelfare://message/list/open"));
        assertEquals(MessageListActivity.class.getName(),
                Shadows.shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertFalse(browser.isFinishing());
        // A plain web link stays in the page.
        assertFalse(client.shouldOverrideUrlLoading(browser.webView, "http://page.example/next"));

        // Opened from a notification, back with no history returns to the main screen.
        browser.findViewById(R.id.backButton).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void partnerPagesGetSignedParametersOrCookies() throws Exception {
        Intent hire = SignedInUser.openServiceEntry("{\"detail\":{\"id\":21,\"name\":\"租车\",\"serviceSupplierCode\":"
                + "\"sup_dalribex.srv_hirecar\"},\"supplier\":{\"id\":9,\"supplierCode\":\"sup_dalribex\",\"serviceCode\":"
                + "\"srv_hirecar\",\"url\":\"http://hire.example/h5\"}}");
        assertEquals(BrowserActivity.class.getName(), hire.getComponent().getClassName());
        String uid = SignedInUser.USER_ID;
        // The hire partner's url gets ph, un (the nick, url-encoded), uid and se, where se is
        // SignUtil.sign over uid, phone, nick and a fixed suffix concatenated in that order.
        assertEquals("http://hire.example/h5?ph=" + SignedInUser.PHONE + "&un=%E6%B5%8B%E8%AF%95%E8%BD%A6%E4%B8%BB&uid=" + uid
                + "&se=" + SignUtil.sign(uid + SignedInUser.PHONE + "测试车主" + "SIGN_SALT_PLACEHOLDER"), hire.getStringExtra("url"));

        // The car-buying partner keeps its url and gets the user in cookies instead.
        Intent buy = SignedInUser.openServiceEntry("{\"detail\":{\"id\":22,\"name\":\"买车\",\"serviceSupplierCode\":"
                + "\"sup_huimaiche.srv_buycar\"},\"supplier\":{\"id\":10,\"supplierCode\":\"sup_huimaiche\",\"serviceCode\":"
                + "\"srv_buycar\",\"url\":\"http://buy.example/h5\"}}");
        assertEquals("http://buy.example/h5", buy.getStringExtra("url"));
        // The buy partner's url is left unchanged; phone and user id are set as cookies for that
        // url instead.
        String cookies = CookieManager.getInstance().getCookie("http://buy.example/h5");
        assertTrue(cookies, cookies.contains("ph=" + SignedInUser.PHONE));
        assertTrue(cookies, cookies.contains("uid=1001"));
    }

    @Test
    public void shareSheetSendsThePageBySmsAndReportsAFailedWeChatShare() {
        String url = "http://page.example/summer?enable_share=1";
        BrowserActivity browser = open(url, "夏日活动");
        browser.findViewById(R.id.shareView).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        GridView grid = (GridView) ((android.view.ViewGroup) sheet.findViewById(R.id.share_container)).getChildAt(0);
        // The grid is the first child of share_container and holds five targets.
        assertEquals("WeChat, Moments, QQ, Weibo, SMS", 5, grid.getAdapter().getCount());

        // Position 4 is SMS: the sheet closes and a view intent carries title, a space, the url
        // and a fixed suffix as sms_body.
        grid.performItemClick(null, 4, 4);
        assertFalse(sheet.isShowing());
        Intent sms = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("夏日活动 " + url + "（来自示例APP）", sms.getStringExtra("sms_body"));

        // WeChat is not installed here: the share fails and the user is told.
        browser.findViewById(R.id.shareView).performClick();
        grid = (GridView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.share_container)).getChildAt(0);
        // Position 0 is WeChat; idling the looper lets the failure toast appear.
        grid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}

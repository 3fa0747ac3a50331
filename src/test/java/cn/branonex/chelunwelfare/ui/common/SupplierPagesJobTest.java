/*
 * Drives the supplier screens through the test server, in the order a user meets them: the
 * first-use intro with its agreement, the single-supplier app page, the multi-supplier overview,
 * and the coupon list with its scroll paging and pull-to-refresh. Each test opens a catalogue
 * entry read from the stub JSON, lets the signed-in session resolve it to an intent, and builds
 * that screen. The asserted request parameters show which supplier ids and source type each screen
 * sends. setUp clears the default preferences so the first-use state starts empty for every test,
 * and answers the three welfare routes from their stubs.
 */
package cn.branonex.chelunwelfare.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.main.LootResultActivity;
import cn.branonex.chelunwelfare.ui.main.StartServiceActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareActivity;
import testsupport.SignedInUser;
import testsupport.Taps;
import testsupport.TestServer;

/** G3 first-use intro and agreement, G8 supplier overview and app page, G9 a supplier's coupons. */
@RunWith(RobolectricTestRunner.class)
public class SupplierPagesJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // The intro decides first use from these preferences. Without the clear, a key left behind
        // by an earlier test would skip the intro.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        for (String route : new String[] {"welfare.getUsableWelfareCount", "welfare.getQuestionAnswers",
                "welfare.getWelfareHistories"}) {
            TestServer.respondWithStub(route);
        }
    }

    /** An entry of the services tab's catalogue, as the stand-in lists it. */
    private static String entry(String name) throws Exception {
        // Reads the stub file relative to the working directory and returns the first entry whose
        // detail.name matches, serialized as JSON. An unknown name fails the test instead of
        // returning null.
        JSONArray categories = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/welfare.getServiceEntriesV2.json")), "UTF-8"))
                .getJSONObject("data").getJSONArray("category2Entries");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray entries = categories.getJSONObject(i).getJSONArray("entries");
            for (int j = 0; j < entries.length(); j++) {
                if (name.equals(entries.getJSONObject(j).getJSONObject("detail").getString("name"))) {
                    return entries.getJSONObject(j).toString();
                }
            }
        }
        throw new AssertionError("no entry " + name);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void firstUseShowsTheIntroOnceAndNeedsTheAgreement() throws Exception {
        // On a first visit the entry resolves to the intro rather than to the supplier's page.
        Intent intro = SignedInUser.openServiceEntry(entry("加油"));
        assertEquals(StartServiceActivity.class.getName(), intro.getComponent().getClassName());
        StartServiceActivity screen = Robolectric.buildActivity(StartServiceActivity.class, intro).setup().get();
        assertEquals("由加油宝提供", text(screen.getWindow().getDecorView(), R.id.providerView));

        // Taps.click finds the control by its visible text. The agreement opens in the in-app
        // browser with the supplier's URL and title.
        Taps.click(screen, "同意服务协议");
        Intent agreement = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://fuel.example/agreement", agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));

        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(false);
        // With the box unchecked, starting the service only shows a toast; the null below proves
        // nothing was started.
        Taps.click(screen, "开启服务");
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        // Once the box is checked, the intro opens the supplier's page and finishes itself, so
        // back does not return to it.
        Taps.click(screen, "开启服务");
        assertEquals(SupplierDownLoadActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // the intro shows on the first visit only
        assertEquals(SupplierDownLoadActivity.class.getName(),
                SignedInUser.openServiceEntry(entry("加油")).getComponent().getClassName());
    }

    @Test
    public void supplierAppPageShowsCouponsQuestionsAndDownload() throws Exception {
        // Writes the per-service first-use key before opening, so this test starts past the intro
        // covered by the first test.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("open_service_sup_fuel.srv_refuel", false).commit();
        Intent open = SignedInUser.openServiceEntry(entry("加油"));
        SupplierDownLoadActivity screen = Robolectric.buildActivity(SupplierDownLoadActivity.class, open).setup().get();
        // The coupon count, the coupon strip and the two answered questions come from three
        // separate requests, so all three are polled together.
        TestServer.waitUntil(() -> screen.couponsLayout.getVisibility() == View.VISIBLE
                && screen.redPointView.getVisibility() == View.VISIBLE
                && ((ViewGroup) screen.findViewById(R.id.questionLayout)).getChildCount() == 2);
        // A single supplier sends its own id, 13. Its coupon history is asked for with type 1, and
        // its questions with source type 1, unlike the overview's source type 2.
        assertEquals("13", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));
        TestServer.Request coupons = TestServer.requestsFor("welfare.getWelfareHistories").get(0);
        assertEquals("13", coupons.param("supplierIds"));
        assertEquals("1", coupons.param("type"));
        assertEquals("2", screen.redPointView.getText().toString());
        assertEquals("1", TestServer.requestsFor("welfare.getQuestionAnswers").get(0).param("sourceType"));

        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        // The pager holds three coupon pages, and the layout beside it holds one child per page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.linearLayout)).getChildCount());
        View page = pager.getChildAt(0);
        assertEquals("洗车券", text(page, R.id.nameView));
        assertEquals("30", text(page, R.id.valueView));
        // A tap on a coupon page opens that coupon's detail by its numeric id, 501.
        page.performClick();
        Intent welfare = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WelfareActivity.class.getName(), welfare.getComponent().getClassName());
        assertEquals(501L, welfare.getLongExtra("data", 0));

        // The coupon list receives the supplier ids as a string, the same form that is sent to the
        // server.
        Taps.click(screen, "可用优惠");
        Intent list = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("13", list.getStringExtra("data"));

        // the supplier's app is not installed: the button downloads it
        Taps.click(screen, "下载应用享受特权");
        // Downloading opens the APK URL with a plain ACTION_VIEW intent.
        Intent download = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://fuel.example/app.apk", download.getDataString());
    }

    @Test
    public void supplierOverviewListsSubServicesAndTheirCoupons() throws Exception {
        Intent open = SignedInUser.openServiceEntry(entry("车险"));
        SupplierListActivity screen = Robolectric.buildActivity(SupplierListActivity.class, open).setup().get();
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.serviceLayout);
        // The two rows exist right after setup, before any reply is in, so they come from the
        // entry itself and not from the network.
        assertEquals(2, rows.getChildCount());
        TestServer.waitUntil(() -> screen.redPointView.getVisibility() == View.VISIBLE
                && ((ViewGroup) screen.findViewById(R.id.questionLayout)).getChildCount() == 2);
        // The overview sends the ids of all its sub-suppliers joined by commas, "10,11". Its
        // questions use source type 2 with the entry's id, 23.
        assertEquals("10,11", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));
        TestServer.Request qa = TestServer.requestsFor("welfare.getQuestionAnswers").get(0);
        assertEquals("2", qa.param("sourceType"));
        assertEquals("23", qa.param("sourceId"));

        // a tap on the row's button (its action text) opens the row's service
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        // The row's button is located by offsetting a 1×1 rectangle from the button into the row's
        // coordinates. The down/up pair is then dispatched at the button's top-left corner, so the
        // touch goes through the row's own hit testing.
        android.graphics.Rect at = new android.graphics.Rect(0, 0, 1, 1);
        row.offsetDescendantRectToMyCoords(row.findViewById(R.id.button), at);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.left, at.top, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at.left, at.top, 0));
        // The click is delivered through the main looper, so it has to be idled before the started
        // activity is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(cn.branonex.chelunwelfare.ui.chexian.MainActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Taps.click(screen, "可用优惠");
        assertEquals("10,11", Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void couponListOpensEachCouponAndPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class).putExtra("data", "10,11");
        CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        // The first page holds three coupons and is asked for with an empty pos.
        TestServer.waitUntil(() -> screen.adapter.getCount() == 3);
        TestServer.Request first = TestServer.requestsFor("welfare.getWelfareHistories").get(0);
        assertEquals("10,11", first.param("supplierIds"));
        assertEquals("", first.param("pos"));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("轮胎代金券", text(row, R.id.contentView));
        assertEquals("90", text(row, R.id.valueView));

        // performItemClick returns true only when the list has an item listener. An ordinary
        // coupon opens its detail by id, here 502.
        assertTrue(list.performItemClick(row, 1, 1));
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WelfareActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(502L, detail.getLongExtra("data", 0));
        // a bag not yet opened goes to its unpacking
        assertTrue(list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2));
        Intent unpack = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LootResultActivity.class.getName(), unpack.getComponent().getClassName());
        assertEquals(503L, unpack.getLongExtra("welfareId", 0));

        CouponScrollListener paging = new CouponScrollListener(screen);
        // First visible 1 plus 2 visible rows reaches the total of 3, so the list counts as
        // scrolled to its end. The idle state that follows asks for the next page.
        paging.onScroll(list, 1, 2, 3);
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // stopping again before the page is in asks for it only once
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page is appended, giving 3 + 3 = 6 rows. It is asked for with the pos "p2"
        // that the first reply returned.
        TestServer.waitUntil(() -> screen.adapter.getCount() == 6);
        assertEquals("p2", TestServer.requestsFor("welfare.getWelfareHistories").get(1).param("pos"));

        // a page that names no next one ends the paging
        TestServer.respond("welfare.getWelfareHistories", 200, "{\"code\":1,\"data\":{\"pos\":\"\",\"histories\":[]}}");
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.waitUntil(() -> "".equals(screen.cursor));
        // After the empty cursor, a further idle at the list's end must send nothing. The 300 ms
        // wait gives a stray request time to show up before the count of 3 is checked.
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        long settle = System.currentTimeMillis() + 300;
        TestServer.waitUntil(() -> System.currentTimeMillis() > settle);
        assertEquals(3, TestServer.requestsFor("welfare.getWelfareHistories").size());

        // pulling down asks again from the start, and the header closes when the answer is in
        screen.refreshLayout.autoRefresh();
        // Refresh finishes through main-looper tasks and timed animation, so the loop runs one
        // task and advances the clock by 5 ms at a time. It stops when the header is closed and
        // the fourth request exists, and fails after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (screen.refreshLayout.isRefreshing() || TestServer.requestsFor("welfare.getWelfareHistories").size() < 4) {
            assertTrue("the refresh ends", System.currentTimeMillis() < end);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(5));
        }
        // A refresh restarts from the first page, with an empty pos.
        assertEquals("", TestServer.requestsFor("welfare.getWelfareHistories").get(3).param("pos"));
    }
}

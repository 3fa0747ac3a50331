/*
 * Checks the order list screen against the local test server: setUp loads both tabs from one JSON
 * resource, and the tests read their rows, tap them and inspect the requests the server recorded.
 * fragment(tab) finds a tab's fragment in the screen's fragment manager. tap(fragment, position)
 * clicks a row and returns the Intent it started, or null. Every test relies on setUp's wait, so
 * both adapters already hold their 11 rows when a test begins. The paging test finds its new
 * requests by their position in the server's request list, counting on the two first-page requests
 * coming first.
 */
package cn.branonex.chelunwelfare.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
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
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.User;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.chexian.RebateOrderActivity;
import cn.branonex.chelunwelfare.ui.idaijia.AppraisalActivity;
import cn.branonex.chelunwelfare.ui.idaijia.OrderStatusTrailActivity;
import cn.branonex.chelunwelfare.ui.main.AwardActivity;
import cn.branonex.chelunwelfare.ui.main.OrderActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;
import util.digest.SignUtil;

/** H7: my orders, ongoing and completed, and each order's detail screen by type and supplier. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Built anew in each setUp; fragment and tap both read it, so they only work once setUp has
     * run.
     */
    private OrderListActivity screen;

    @Before
    public void setUp() throws Exception {
        // The server has to run before the activity is built, because the tabs request their first
        // page during setup.
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Both tabs get this same response, which is why the wait below expects 11 rows in each.
        TestServer.respondWithResource("welfare.getOrderList", "user/orders.json");
        // as the Me tab opens it (PersonalFragment.toMyOrder)
        screen = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup().get();
        // Loading is asynchronous, so this waits for both fragments to exist and fill; without it
        // the tests would read empty adapters. The condition needs exactly 11 rows per tab, so a
        // resource with another count never satisfies it.
        TestServer.waitUntil(() -> fragment(0) != null && fragment(0).adapter.getCount() == 11
                && fragment(1) != null && fragment(1).adapter.getCount() == 11);
    }

    /**
     * Maps a zero-based index to the fragment whose tabType is index + 1: 0 gives tabType 1, the
     * ongoing tab that requests type "1", and 1 gives tabType 2, the completed tab that requests
     * type "2".
     */
    private OrderListFragment fragment(int tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && ((OrderListFragment) f).tabType == tab + 1) {
                return (OrderListFragment) f;
            }
        }
        // Null while the fragment is not attached yet, which the setUp wait depends on.
        return null;
    }

    @Test
    public void ordersLoadPerTabAndATireOrderOpensItsDetail() {
        // the ongoing tab asks for type 1, the completed tab for type 2
        assertEquals(java.util.Set.of("1", "2"), TestServer.requestsFor("welfare.getOrderList").stream()
                .map(r -> r.param("type")).collect(java.util.stream.Collectors.toSet()));
        // One request per tab and no more, so building the screen fires no extra refresh.
        assertEquals(2, TestServer.requestsFor("welfare.getOrderList").size());
        for (TestServer.Request r : TestServer.requestsFor("welfare.getOrderList")) {
            // A first page is asked for with an empty pos; the token it returns is what later
            // pages send.
            assertEquals("", r.param("pos"));
            assertEquals(SignedInUser.USER_ID, r.param("_uid"));
        }
        OrderListFragment ongoing = fragment(0);
        // pageToken keeps the pos from the last response, here "p2", and the scroll paging below
        // sends it as the next pos.
        assertEquals("p2", ongoing.pageToken);
        // The no-data view stays hidden because rows arrived.
        assertEquals(View.GONE, ongoing.noDataView.getVisibility());

        ListView list = (ListView) ongoing.getView().findViewById(R.id.listView);
        // getView with a null convertView inflates and binds a fresh row, so its text can be read
        // without any layout or scrolling.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("轮胎订单", ((TextView) row.findViewById(R.id.nameView)).getText().toString());
        assertEquals("待安装", ((TextView) row.findViewById(R.id.statusView)).getText().toString());
        assertEquals("￥598.5", ((TextView) row.findViewById(R.id.valueView)).getText().toString());
        View free = list.getAdapter().getView(1, null, list);
        // Row 1 hides its value view entirely rather than showing an empty price.
        assertEquals(View.GONE, free.findViewById(R.id.valueView).getVisibility());

        // Row 0 opens the tire order screen and passes the order's string id as "data".
        Intent detail = tap(ongoing, 0);
        assertEquals(cn.branonex.chelunwelfare.ui.tire.OrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T-1001", detail.getStringExtra("data"));
    }

    /** OrderItemClickListener: type first, then an order url (signed for car hire), then the supplier code. */
    @Test
    public void eachOrderKindOpensItsOwnScreen() throws Exception {
        OrderListFragment ongoing = fragment(0);
        assertOpens(OrderActivity.class, tap(ongoing, 1));
        // tap is called again because getNextStartedActivity hands each started intent out only
        // once, so the intent checked above cannot be read a second time.
        assertEquals(12L, tap(ongoing, 1).getLongExtra("data", 0));
        assertOpens(AwardActivity.class, tap(ongoing, 2));
        assertEquals(13L, tap(ongoing, 2).getLongExtra("data", 0));
        assertOpens(RebateOrderActivity.class, tap(ongoing, 3));

        Intent hire = tap(ongoing, 4);
        // Row 4 is a car-hire order, which goes to the in-app browser with a signed url.
        assertOpens(BrowserActivity.class, hire);
        User user = UserSession.getUser(screen);
        // Only the nickname in the url is URL-encoded as UTF-8; the signature input below uses the
        // raw nickname, concatenated as user id + phone + nickname + "SIGN_SALT", and that order
        // decides the se value.
        String nick = java.net.URLEncoder.encode(user.getNickname(), "UTF-8");
        assertEquals("http://hire.example/o?id=15&ph=" + SignedInUser.PHONE + "&un=" + nick + "&uid=" + user.getUserId()
                + "&se=" + SignUtil.sign(user.getUserId() + SignedInUser.PHONE + user.getNickname() + "SIGN_SALT"),
                hire.getStringExtra("url"));
        // Row 5's url passes through unchanged, with no user parameters added.
        assertEquals("http://wash.example/o", tap(ongoing, 5).getStringExtra("url"));

        // a designated-driver order: ongoing → status trail, completed → bill
        assertOpens(OrderStatusTrailActivity.class, tap(ongoing, 6));
        assertEquals("D-17", tap(ongoing, 6).getStringExtra("data"));
        // The same position in the completed tab opens a different screen; both tabs hold the same
        // rows, so only the tab type makes the difference.
        assertOpens(AppraisalActivity.class, tap(fragment(1), 6));
        Intent maintenance = tap(ongoing, 7);
        // Several packages each have an OrderActivity, so the fully qualified class names are what
        // tell the screens apart.
        assertOpens(cn.branonex.chelunwelfare.ui.baoyang.yiche.OrderActivity.class, maintenance);
        assertEquals("B-18", maintenance.getStringExtra("data"));
        Intent sell = tap(ongoing, 8);
        assertOpens(cn.branonex.chelunwelfare.ui.haoche.OrderActivity.class, sell);
        assertEquals(19L, sell.getLongExtra("data", 0));
        // A sell order passes its status as an int extra next to its long id.
        assertEquals(4, sell.getIntExtra("status", 0));
        Intent insurance = tap(ongoing, 9);
        assertOpens(cn.branonex.chelunwelfare.ui.chexian.OrderActivity.class, insurance);
        // The supplier code is the supplier and service codes joined by a dot.
        assertEquals("sup_pingan.srv_insurance", insurance.getStringExtra("serviceSupplierCode"));

        // Row 10 starts nothing, so getNextStartedActivity returns null, and a toast asks the user
        // to upgrade.
        assertEquals(null, tap(ongoing, 10));
        assertEquals("当前版本不支持该类服务，请升级版本。", ShadowToast.getTextOfLatestToast());
    }

    /** OrderScrollListener: a list scrolled off its top to the end asks for the page after the last one and appends it. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        OrderListFragment ongoing = fragment(0);
        ListView list = (ListView) ongoing.getView().findViewById(R.id.listView);
        // Counts the requests already made, 2 after setUp, so the next request is found at index
        // before.
        int before = TestServer.requestsFor("welfare.getOrderList").size();
        // The listener is built directly on the fragment, and scroll events are fed in by hand as
        // (first visible, visible count, total).
        OrderScrollListener paging = new OrderScrollListener(ongoing);
        // the whole list fits on screen: nothing more is asked
        paging.onScroll(list, 0, 11, 11);
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // scrolled, but not yet near the end
        paging.onScroll(list, 2, 5, 11);
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Neither idle above sent a request.
        assertEquals(before, TestServer.requestsFor("welfare.getOrderList").size());

        // 5 + 5 = 10 of 11 counts as the end, so this idle asks for the next page.
        paging.onScroll(list, 5, 5, 11);
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // stopping again before the page is in asks for it only once
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 11 + 11 = 22, because the same resource answers the second page and its rows are
        // appended.
        TestServer.waitUntil(() -> ongoing.adapter.getCount() == 22);
        TestServer.Request next = TestServer.requestsFor("welfare.getOrderList").get(before);
        assertEquals("1", next.param("type"));
        // The next page is asked for with the token from the first page.
        assertEquals("p2", next.param("pos"));
        // Row 11 is the first row of the appended page, so it matches row 0.
        assertEquals("轮胎订单", ongoing.adapter.getItem(11).getName());

        // the last page names no next one: the end then asks for nothing more
        TestServer.respond("welfare.getOrderList", 200, "{\"code\":1,\"data\":{\"pos\":\"\",\"orders\":[]}}");
        // 17 + 5 = 22 of 22 reaches the end again.
        paging.onScroll(list, 17, 5, 22);
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // An empty token means the last page has been handled.
        TestServer.waitUntil(() -> "".equals(ongoing.pageToken));
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A request that never comes cannot be waited for, so this fixed 300 ms pause gives a late
        // request time to show up before the count is checked.
        long settle = System.currentTimeMillis() + 300;
        TestServer.waitUntil(() -> System.currentTimeMillis() > settle);
        // Two new requests in all, the "p2" page and the last page; the idle after the last page
        // added nothing.
        assertEquals(before + 2, TestServer.requestsFor("welfare.getOrderList").size());
        // The empty last page leaves the row count at 22.
        assertEquals(22, ongoing.adapter.getCount());
    }

    private static void assertOpens(Class<?> screenClass, Intent intent) {
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
    }

    /**
     * Inflates the row, clicks it, and returns the intent it started, or null; performItemClick
     * returns true only when the list has a click listener, so assertTrue fails if tapping is not
     * wired. Reading the intent also uses it up.
     */
    private Intent tap(OrderListFragment fragment, int position) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position, position));
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }
}

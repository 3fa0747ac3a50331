/*
 * Drives the spike screens under Robolectric against a local test server. Each test registers the
 * server's reply for a method, builds the activity with its intent extras, waits until the reply
 * has been handled, then checks request parameters, rendered text and the next started intent. The
 * detail test runs a refused bid, an accepted bid and three navigation taps on one activity in
 * that order, so request indexes and the started-intent queue depend on that sequence. The history
 * test calls the paging scroll listeners by hand and checks that reaching the end fetches nothing
 * more.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.CommonUtils;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.user.FubiActivity;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** E1 spike detail and bid, E2 spike rules, E3 bid history and winners list. */
@RunWith(RobolectricTestRunner.class)
public class SpikeJobTest {

    /**
     * Runs before every test, so each one starts with the server up and a signed-in user in the
     * application context.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * has that id under the given root.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric removes the intent it returns from the queue, so each call reads the oldest
     * start not yet checked; if nothing was started, the chain throws on the null intent.
     */
    private static String next(android.app.Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void spikeDetailShowsTheSpikeAndTakesABid() throws Exception {
        // The reply is registered before the activity is built, because the detail request can go
        // out during setup().
        TestServer.respondWithStub("welfare.getSecKillInformation");
        // A home spike room opens the detail with the spike number and the item (HomeTabJobTest).
        SpikeDetailActivity detail = Robolectric.buildActivity(SpikeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpikeDetailActivity.class)
                        .putExtra("data", 7001L).putExtra("itemId", 401L)).setup().get();
        // Waits until the reply has been parsed into goods; the assertions below would otherwise
        // race the request.
        TestServer.waitUntil(() -> detail.goods != null);
        // The long extras reach the server as decimal strings, so 7001L is sent as "7001" and 401L
        // as "401".
        TestServer.Request asked = TestServer.requestsFor("welfare.getSecKillInformation").get(0);
        assertEquals("7001", asked.param("secKillNo"));
        assertEquals("401", asked.param("itemId"));
        View root = detail.getWindow().getDecorView();
        assertEquals("洗车券一张", text(root, R.id.nameView));
        assertEquals("￥ 30", text(root, R.id.priceView));
        assertEquals("秒杀规则：每次秒杀消耗5个福币", text(root, R.id.ruleView));
        assertEquals("我要秒杀", text(root, R.id.button));
        // The detail reply yields two history rows, and the accepted bid below raises this count
        // to 3.
        assertEquals(2, detail.historyAdapter.getCount());

        // Not enough coins: the server refuses and the dialog offers the coin page.
        TestServer.respond("welfare.performSecKill", 200, "{\"code\":7200,\"msg\":\"福币不足\"}");
        // This refused bid is request 0 for performSecKill.
        root.findViewById(R.id.button).performClick();
        TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("秒杀需要5个福币，你的福币不足", Shadows.shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the dialog tap run before the started intent
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(FubiActivity.class.getName(), next(detail));

        // A bid goes out encrypted; the coins left are kept and my bid heads the history.
        TestServer.respondWithStub("welfare.performSecKill");
        root.findViewById(R.id.button).performClick();
        // The bid has been handled once the stored coin balance reads 115, so the wait is on that
        // value.
        TestServer.waitUntil(() -> "115".equals(UserSession.getPref(detail, UserSession.fubiAmount)));
        // Index 1, because the refused bid above was request 0 for the same method.
        TestServer.Request bid = TestServer.requestsFor("welfare.performSecKill").get(1);
        assertEquals("7001", bid.param("secKillNo"));
        // The pass value is compared with CommonUtils.encryptAes applied to "0", so the expected
        // value is produced by the same helper rather than written out.
        assertEquals(CommonUtils.encryptAes("0"), bid.param("pass"));
        // My bid is inserted at position 0, so the count goes from 2 to 3 and the first row
        // carries the signed-in user's name.
        assertEquals(3, detail.historyAdapter.getCount());
        assertEquals("测试车主", detail.historyAdapter.getItem(0).getName());
        // The countdown restarts at the 60 s cool-down.
        assertTrue(text(root, R.id.timeView), text(root, R.id.timeView).matches("00:0(1:00|0:5\\d)"));

        // Links to the goods, the rules and the full history.
        ((View) root.findViewById(R.id.pictureView).getParent()).performClick();
        // Tapping the picture's parent starts the goods page with item 401 taken from the detail
        // intent.
        Intent goods = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(401L, goods.getLongExtra("data", 0));
        root.findViewById(R.id.ruleView).performClick();
        assertEquals(SpikeGuideActivity.class.getName(), next(detail));
        // The full-history link is found by its string resource and starts the history page with
        // spike 7001 and status 1.
        testsupport.Taps.click(detail, detail.getString(R.string.main_activity_spike_detail_textview));
        Intent more = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(SpikeHistoryActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(7001L, more.getLongExtra("data", 0));
        assertEquals(1, more.getIntExtra("status", 0));
    }

    /**
     * No server reply is registered here; the page loads a fixed rule URL in its WebView, and the
     * coin link starts FubiActivity.
     */
    @Test
    public void spikeRulesPageLinksToTheCoinCentre() {
        SpikeGuideActivity rules = Robolectric.buildActivity(SpikeGuideActivity.class).setup().get();
        assertEquals("http://static.example/spike/rule/",
                Shadows.shadowOf((android.webkit.WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
        testsupport.Taps.click(rules, "去赚福币");
        assertEquals(FubiActivity.class.getName(), next(rules));
    }

    @Test
    public void bidHistoryAndWinnersListShowTheirRows() throws Exception {
        TestServer.respondWithStub("welfare.getSecKillPartiHistories");
        SpikeHistoryActivity history = Robolectric.buildActivity(SpikeHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpikeHistoryActivity.class)
                        .putExtra("data", 7001L).putExtra("status", 1)).setup().get();
        // Waits until the adapter holds all three rows of the reply.
        TestServer.waitUntil(() -> history.historyAdapter.getCount() == 3);
        assertEquals("7001", TestServer.requestsFor("welfare.getSecKillPartiHistories").get(0).param("secKillNo"));
        ListView rows = history.findViewById(R.id.listView);
        // Rows are built straight from the adapter with a null convertView, so no recycled view is
        // reused and each row reflects only its own item.
        View first = history.historyAdapter.getView(0, null, rows);
        assertEquals("车友小李", text(first, R.id.nameView));
        assertEquals("(当前得主)", text(first, R.id.ownerView));
        assertEquals("手速惊人", text(first, R.id.descView));
        // The second row hides the current-winner label with GONE, so only the first row shows it.
        assertEquals(View.GONE, history.historyAdapter.getView(1, null, rows).findViewById(R.id.ownerView).getVisibility());
        // its only page names no next one: scrolling to the end asks for nothing more
        SpikeHistoryScrollListener historyPaging = new SpikeHistoryScrollListener(history);
        // First visible 1 plus 2 visible rows reaches the total of 3, which puts the list at its
        // end, and the idle state that follows is what could ask for another page; the count
        // checked below shows none was sent.
        historyPaging.onScroll(rows, 1, 2, 3);
        historyPaging.onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        // The home winners ticker opens the winners list (HomeTabJobTest); a row opens the winner's page.
        TestServer.respondWithStub("welfare.getSecKillWinningHistory");
        SpikerListActivity winners = Robolectric.buildActivity(SpikerListActivity.class).setup().get();
        TestServer.waitUntil(() -> winners.adapter.getCount() == 2);
        assertEquals(View.GONE, winners.noDataView.getVisibility());
        // The count after the first load is kept so the later check can show the scroll added no
        // request.
        int winnersAsked = TestServer.requestsFor("welfare.getSecKillWinningHistory").size();
        SpikerListScrollListener winnersPaging = new SpikerListScrollListener(winners);
        // First visible 1 plus 1 visible row reaches the total of 2, which puts the winners list
        // at its end.
        winnersPaging.onScroll(winners.findViewById(R.id.listView), 1, 1, 2);
        winnersPaging.onScrollStateChanged(winners.findViewById(R.id.listView), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A fixed 300 ms wait gives any request started by the scrolls time to reach the server,
        // since an unchanged count cannot be polled for.
        long settle = System.currentTimeMillis() + 300;
        TestServer.waitUntil(() -> System.currentTimeMillis() > settle);
        assertEquals(1, TestServer.requestsFor("welfare.getSecKillPartiHistories").size());
        assertEquals(winnersAsked, TestServer.requestsFor("welfare.getSecKillWinningHistory").size());
        View winner = winners.adapter.getView(1, null, winners.findViewById(R.id.listView));
        assertEquals("王师傅", text(winner, R.id.nameView));
        // The expected text keeps its leading space before the label.
        assertEquals(" 秒杀了 加油卡50元", text(winner, R.id.welfareView));
        winner.performClick();
        Intent page = Shadows.shadowOf(winners).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), page.getComponent().getClassName());
        // The winner's id travels as a String extra, unlike the long ids used for spikes and
        // items.
        assertEquals("9003", page.getStringExtra("data"));
        assertTrue(TestServer.requestsFor("welfare.getSecKillWinningHistory").size() >= 1);
    }
}

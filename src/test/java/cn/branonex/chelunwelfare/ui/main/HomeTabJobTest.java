/*
 * Drives the home tab of the main screen with every route it loads stubbed. setUp opens the main
 * screen on its default tab, finds the home fragment by tag and waits for two spike rooms and the
 * gift pack entry; next() consumes the next started intent and returns its class name. The first
 * test reads the rooms, walks the first-bid guide, places a bid and opens a room's detail. The
 * second waits for all home loads to finish, then clicks each panel and checks where it leads and
 * what it stores or clears on return.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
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
import cn.branonex.chelunwelfare.ui.login.SpreeActivity;
import cn.branonex.chelunwelfare.ui.user.FubiActivity;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;
import cn.branonex.chelunwelfare.view.SpikeRoomView;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** C3 live spike rooms and C4 the home panels and where they lead, with the stand-in's home data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {
    private MainActivity main;
    private MainFragment home;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        for (String route : new String[] {"welfare.getSecKillPosStats", "welfare.getSecKillWinningAnnounce",
                "welfare.getWelfareRankList", "welfare.getCheckInInfo", "welfare.getUserStatsInfo", "welfare.getGiftPack"}) {
            TestServer.respondWithStub(route);
        }
        // With no jump extra the main screen opens on the home tab, the one tagged by
        // radioButton1.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("group:" + R.id.radioButton1);
        // Two rooms and a visible gift pack entry mean the spike and gift pack responses have both
        // been bound.
        TestServer.waitUntil(() -> home.spikeRoomViews.size() == 2 && home.spreeView.getVisibility() == View.VISIBLE);
    }

    /**
     * Each call consumes one started intent, so consecutive calls see consecutive screens; null
     * when none is queued.
     */
    private String next() {
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void spikeRoomsShowTheLiveSpikesAndTakeABid() throws Exception {
        SpikeRoomView room = home.spikeRoomViews.get(0);
        assertEquals("洗车券一张", text(room, R.id.nameView));
        assertEquals("当前得主：车友小李", text(room, R.id.ownerView));
        assertEquals("暂无得主，快来出价", text(home.spikeRoomViews.get(1), R.id.ownerView));
        // The indicator has exactly one dot for each of the two rooms.
        assertEquals("one dot per room", 2, home.indicatorLayout.getChildCount());

        // The first bid on this install shows the how-to dialog instead; its help button opens the rules.
        room.findViewById(R.id.button).performClick();
        // The first tap stores first_spike as false and shows the guide dialog without sending a
        // bid request.
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("first_spike", true));
        assertTrue(TestServer.requestsFor("welfare.performSecKill").isEmpty());
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's click start the spike guide screen.
        ShadowLooper.idleMainLooper();
        assertEquals(SpikeGuideActivity.class.getName(), next());

        // The next tap bids with the encrypted server time; the coins left are shown and kept.
        TestServer.respondWithStub("welfare.performSecKill");
        // With first_spike now false, the same tap sends the bid; the coins left from the
        // response, 115, are stored.
        room.findViewById(R.id.button).performClick();
        TestServer.waitUntil(() -> "115".equals(UserSession.getPref(main, UserSession.fubiAmount)));
        TestServer.Request bid = TestServer.requestsFor("welfare.performSecKill").get(0);
        assertEquals("7001", bid.param("secKillNo"));
        // The pass must equal the AES encryption of the fragment's server time as a decimal
        // string, computed here the same way.
        assertEquals(CommonUtils.encryptAes(String.valueOf(home.getServerTime())), bid.param("pass"));
        assertEquals("福币 115", text(home.getView(), R.id.fubiView));
        assertEquals("当前得主：测试车主", text(room, R.id.ownerView));

        // Tapping the room opens its spike detail.
        room.performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SpikeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7001L, detail.getLongExtra("data", 0));
        // The detail gets the spike number 7001 as data and the goods item id 401.
        assertEquals(401L, detail.getLongExtra("itemId", 0));
    }

    @Test
    public void homePanelsShowTheirDataAndLeadToTheirScreens() {
        View root = home.getView();
        // pendingRequests reaching zero means every home request has been answered, so later panel
        // checks do not race a load.
        TestServer.waitUntil(() -> "王师傅".equals(text(root.findViewById(R.id.rankingView3), R.id.nameView))
                && home.pendingRequests == 0);
        // The ticker turns once its window is shown (Robolectric reports the window as gone).
        main.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        ShadowLooper.idleMainLooper();
        // After the window turns visible and the looper idles, the ticker shows the first winning
        // announcement.
        assertEquals("恭喜王师傅秒到了加油卡50元", ((TextView) home.noticeView.getCurrentView()).getText().toString());
        home.noticeView.performClick();
        assertEquals(SpikerListActivity.class.getName(), next());

        root.findViewById(R.id.rankingLayout).performClick();
        assertEquals(RankingActivity.class.getName(), next());
        // A ranking row opens the person centre with that user's id as a string extra.
        root.findViewById(R.id.rankingView1).performClick();
        Intent looter = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), looter.getComponent().getClassName());
        assertEquals("9001", looter.getStringExtra("data"));

        // The waiting goods teaser opens the goods detail.
        assertEquals("行车记录仪", text(root.findViewById(R.id.waitLayout1), R.id.nameView));
        root.findViewById(R.id.waitLayout1).performClick();
        Intent goods = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The waiting goods teaser passes the goods id 411 as a long extra.
        assertEquals(411L, goods.getLongExtra("data", 0));

        // An unfinished version 2 gift pack shows its entry.
        home.spreeView.performClick();
        Intent spree = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SpreeActivity.class.getName(), spree.getComponent().getClassName());
        // The gift pack entry opens the pack screen with comeFrom 1, and the complete flag stays
        // "false" for this unfinished pack.
        assertEquals(1, spree.getIntExtra("comeFrom", 0));
        assertEquals("false", UserSession.getPref(main, UserSession.hasCompleteSpree));

        root.findViewById(R.id.fubiLayout).performClick();
        assertEquals(FubiActivity.class.getName(), next());
        root.findViewById(R.id.layout1).performClick();
        assertEquals(WelfareListActivity.class.getName(), next());

        // The wish screen returns and the wish count is read again.
        root.findViewById(R.id.wishButton).performClick();
        Intent wish = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WishActivity.class.getName(), wish.getComponent().getClassName());
        // The wish count is stored before the result arrives, so the refresh on return reads 13.
        UserSession.putPref(main, UserSession.wishAmount, "13");
        Shadows.shadowOf(main).receiveResult(wish, Activity.RESULT_OK, null);
        assertEquals("许愿 13", text(root, R.id.wishView));

        // The message icon opens the list; coming back clears the badge and the stored counts.
        UserSession.putPref(main, UserSession.newMsgCount, "2");
        // The badge is made visible by hand so that hiding it on return can be observed.
        home.redPointView.setVisibility(View.VISIBLE);
        ((View) home.redPointView.getParent().getParent()).performClick();
        Intent messages = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), messages.getComponent().getClassName());
        Shadows.shadowOf(main).receiveResult(messages, Activity.RESULT_OK, null);
        // Returning from the message list hides the badge and resets the stored new message count
        // to "0".
        assertEquals(View.GONE, home.redPointView.getVisibility());
        assertEquals("0", UserSession.getPref(main, UserSession.newMsgCount));
    }
}

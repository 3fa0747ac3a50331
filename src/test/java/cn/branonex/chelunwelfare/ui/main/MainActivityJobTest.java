/*
 * Exercises the main screen under Robolectric against a local test server, with a user signed in
 * before each test. Each test queues the server's answers for a route before it opens
 * MainActivity, because the tab fragments send their requests while the activity is being set up.
 * The test then idles the main looper so fragment transactions commit, and clicks radio buttons or
 * views. It checks either the visible tab fragment, the texts filled in from the server's answers,
 * or the intent the screen started. TestServer.waitUntil polls until asynchronous answers reach
 * the views. The helpers keep no state, so each test builds and drives its own activity.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * A8 five-tab shell, A9 background refresh, B10 log out and C home-tab data, for a signed-in user, as the
 * splash opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobTest {

    /**
     * Runs before every test, so each test starts with the test server running and the user signed
     * in, and none depends on what an earlier test left behind.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    /** The intent StartMainTask / SignInActivity start the main screen with. */
    private static ActivityController<MainActivity> openMain(Intent intent) {
        // setup() moves the activity through create, start and resume and makes it visible, so the
        // tab shell and its first fragment exist when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * Idles first so that the fragment transactions a tab switch posted are committed, then
     * returns the one fragment that is added and not hidden. It returns null when none is visible.
     * The check only works because switching tabs hides the other fragments instead of removing
     * them.
     */
    private static Fragment shown(MainActivity main) {
        ShadowLooper.idleMainLooper();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                // visible is still null for the first match, so a second visible fragment fails
                // here instead of silently replacing the first.
                assertEquals("only one tab fragment may be visible", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * The click posts the fragment switch, and the idle runs it so that the next shown() sees the
     * new tab.
     */
    private static void tap(MainActivity main, int radioId) {
        main.findViewById(radioId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Visits every tab in order, then returns home. Getting the same instance back, with five
     * fragments in the manager, shows that each tab's fragment is created once and then only shown
     * or hidden.
     */
    @Test
    public void eachTabShowsItsFragmentAndKeepsItWhenSwitchingBack() {
        MainActivity main = openMain(mainIntent()).get();
        Fragment home = shown(main);
        assertTrue(home instanceof MainFragment);

        tap(main, R.id.radioButton2);
        assertTrue(shown(main) instanceof WelfareFragment);
        tap(main, R.id.radioButton3);
        assertTrue(shown(main) instanceof ServiceFragment);
        tap(main, R.id.radioButton4);
        assertTrue(shown(main) instanceof ForumTopicFragment);
        tap(main, R.id.radioButton5);
        assertTrue(shown(main) instanceof PersonalFragment);

        tap(main, R.id.radioButton1);
        assertSame("the home fragment is cached, not made again", home, shown(main));
        // One fragment per tab. A sixth would mean that a tab had built a new fragment instead of
        // reusing its cached one.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void jumpAndFragmentExtrasSelectTheTab() {
        // PushRouter.openMainTab: module/service opens the main screen on the services tab.
        Intent intent = mainIntent().putExtra("backToHome", true).putExtra("jump", "service");
        // The jump extra is read when the activity is created, so the services tab is selected
        // without any click.
        ActivityController<MainActivity> controller = openMain(intent);
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof ServiceFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.radioButton3)).isChecked());

        // FubiActivity.toServiceFragment brings the running main screen back with fragment=2.
        ActivityController<MainActivity> plain = openMain(mainIntent());
        MainActivity running = plain.get();
        // Moving to the Me tab first means the later check proves that the fragment extra changed
        // the tab, rather than the screen showing its default.
        tap(running, R.id.radioButton5);
        // Pausing, delivering the new intent and resuming is how a running instance receives a
        // second start. fragment=2 is a zero-based tab index, so it selects the third radio
        // button, which is services.
        plain.pause().newIntent(new Intent(running, MainActivity.class).putExtra("fragment", 2)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).resume();
        assertTrue(((RadioButton) running.findViewById(R.id.radioButton3)).isChecked());
        assertTrue(shown(running) instanceof ServiceFragment);
    }

    @Test
    public void aRouteToATabReachesTheOpenMainScreen() {
        // A banner link on the open main screen routes through PushRouter to another tab.
        ActivityController<MainActivity> controller = openMain(mainIntent());
        MainActivity main = controller.get();
        // Builds the intent for the link and starts it from the given activity; the test then
        // takes that intent and delivers it by hand.
        cn.branonex.chelunwelfare.app.PushRouter.routeUrl(false, main, "chelunwelfare://module/community/open");
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is read once.
        Intent route = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        // The manifest makes MainActivity singleTask: the running screen is paused, gets the
        // intent and resumes.
        controller.pause().newIntent(route).resume();
        // The community module maps to the fourth tab, the forum topic fragment.
        assertTrue(shown(main) instanceof ForumTopicFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.radioButton4)).isChecked());
    }

    /**
     * The timings show the exit window. The first press arms it, and after 2100 ms the window has
     * closed, so the second press only arms it again. A third press 500 ms later falls inside the
     * window and finishes the activity.
     */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = openMain(mainIntent()).get();
        main.onBackPressed();
        assertFalse("the first back only arms the exit", main.isFinishing());

        // Idling the looper 2100 ms moves past the two-second window, so any delayed task that
        // disarms the exit has run.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse("after 2 s the first back counts again", main.isFinishing());

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabShowsRankingSignStatusAndCounts() {
        // The answers are queued before the screen opens, since the home fragment asks for the
        // ranking, check-in and stats as it is created. The third ranking entry has no auth field,
        // which shows that a missing value still renders.
        TestServer.respond("welfare.getWelfareRankList", 200, "{\"code\":1,\"data\":{\"elements\":["
                + "{\"nick\":\"甲\",\"auth\":1},{\"nick\":\"乙\",\"auth\":0},{\"nick\":\"丙\"}]}}");
        TestServer.respond("welfare.getCheckInInfo", 200, "{\"code\":1,\"data\":"
                + "{\"status\":2,\"nextTimeCoins\":15,\"coins\":120,\"continueDays\":4}}");
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":1,\"data\":"
                + "{\"welfares\":\"7\",\"orders\":\"1\",\"wishCount\":\"0\",\"welfareAmount\":\"88.5\","
                + "\"coins\":\"120\",\"allSentWelfareAmount\":\"5000\",\"serviceUserCount\":\"10\",\"nearbyUserCount\":\"2\"}}");

        MainActivity main = openMain(mainIntent()).get();
        MainFragment home = (MainFragment) shown(main);
        // Waits for both answers to arrive: the third ranking name, and the disabled sign button
        // that check-in status 2 produces.
        TestServer.waitUntil(() -> "丙".equals(name(home, R.id.rankingView3))
                && !home.getView().findViewById(R.id.signButton).isEnabled());

        assertEquals("甲", name(home, R.id.rankingView1));
        assertEquals("乙", name(home, R.id.rankingView2));
        Button sign = (Button) home.getView().findViewById(R.id.signButton);
        // continueDays 4 becomes the button label, nextTimeCoins 15 becomes tomorrow's tip, and
        // coins 120 becomes the coin line.
        assertEquals("已签到4天", sign.getText().toString());
        assertEquals("明日签到可领15福币", text(home, R.id.fubiTipView));
        assertEquals("福币 120", text(home, R.id.fubiView));

        // Coming back to the home tab refreshes the welfare statistics panel.
        tap(main, R.id.radioButton2);
        // Switching to the welfare tab and back to home triggers a fresh stats request. welfares
        // "7" becomes the count line, and welfareAmount "88.5" is shown with two decimals as
        // "88.50".
        tap(main, R.id.radioButton1);
        TestServer.waitUntil(() -> text(home, R.id.textView1).equals("你有7个福利"));
        assertEquals("88.50", text(home, R.id.valueView));
    }

    @Test
    public void dailyCheckInMarksTheDayAsSigned() {
        // With check-in status 1 the sign button stays enabled, labelled 领福币, and the tip names
        // today's nextTimeCoins of 5.
        TestServer.respond("welfare.getCheckInInfo", 200, "{\"code\":1,\"data\":"
                + "{\"status\":1,\"nextTimeCoins\":5,\"coins\":20,\"continueDays\":0}}");
        TestServer.respond("welfare.checkIn", 200, "{\"code\":1,\"data\":"
                + "{\"status\":2,\"nextTimeCoins\":10,\"coins\":25,\"continueDays\":1,\"addCoins\":5}}");
        MainActivity main = openMain(mainIntent()).get();
        MainFragment home = (MainFragment) shown(main);
        Button sign = (Button) home.getView().findViewById(R.id.signButton);
        TestServer.waitUntil(() -> "今日签到可领5福币".equals(text(home, R.id.fubiTipView)));
        assertTrue(sign.isEnabled());
        assertEquals("领福币", sign.getText().toString());

        // The click sends welfare.checkIn. Its answer of continueDays 1 and coins 25 replaces the
        // button label and coin line and disables the button.
        sign.performClick();
        TestServer.waitUntil(() -> !sign.isEnabled());
        assertEquals("已签到1天", sign.getText().toString());
        assertEquals("福币 25", text(home, R.id.fubiView));
        // signPopup is read directly from the fragment, so this test relies on that field staying
        // visible to the package.
        assertFalse("the check-in popup closes after the coin animation", home.signPopup.isShowing());
    }

    /** C4's ranking panel opens D8, the overall ranking: each row shows its holder's count; a row opens the holder. */
    @Test
    public void rankingPanelOpensTheWelfareRanking() throws Exception {
        // The home fragment needs a ranking answer while it loads, before the panel is clicked.
        TestServer.respondWithStub("welfare.getWelfareRankList");
        MainActivity main = openMain(mainIntent()).get();
        MainFragment home = (MainFragment) shown(main);
        // The ranking panel starts RankingActivity; the intent is captured rather than run.
        home.getView().findViewById(R.id.rankingLayout).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());

        // its only page names no next one
        TestServer.respond("welfare.getWelfareRankList", 200, new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/welfare.getWelfareRankList.json")), java.nio.charset.StandardCharsets.UTF_8).replace("\"pos\":\"3\"", "\"pos\":\"\""));
        // The intent taken from the home screen is used to build the ranking screen, so it starts
        // with the same extras. The answer queued above is the stub file, read from the working
        // directory as UTF-8, with its next position blanked.
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, next).setup().get();
        android.widget.ListView list = (android.widget.ListView) ranking.findViewById(R.id.listView);
        // Waits for three rows and for the loading flag to drop, so that the scroll below cannot
        // collide with the first request.
        TestServer.waitUntil(() -> list.getChildCount() == 3 && !ranking.loading);
        // This request count is the baseline: a page request caused by the scroll would raise it.
        int asked = TestServer.requestsFor("welfare.getWelfareRankList").size();
        RankingScrollListener paging = new RankingScrollListener(ranking);
        // First visible row 1 plus 2 visible rows reaches the total of 3, so the listener sees the
        // end of the list. Going idle then is when it would ask for more.
        paging.onScroll(list, 1, 2, 3);
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Waits 300 ms of wall time so that a late, wrongly sent page request would have reached
        // the server before the count is compared.
        long settle = System.currentTimeMillis() + 300;
        TestServer.waitUntil(() -> System.currentTimeMillis() > settle);
        assertEquals(asked, TestServer.requestsFor("welfare.getWelfareRankList").size());
        // At least one ranking request asks for a page size of 20.
        assertTrue(TestServer.requestsFor("welfare.getWelfareRankList").stream().anyMatch(r -> "20".equals(r.param("limit"))));
        android.view.View first = list.getChildAt(0);
        // The first row's name and welfare count come from the stub file's first element.
        assertEquals("福娃老张", ((TextView) first.findViewById(R.id.nameView)).getText().toString());
        assertEquals("累计抢到12次福利", ((TextView) first.findViewById(R.id.welfareView)).getText().toString());

        first.performClick();
        Intent holder = Shadows.shadowOf(ranking).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.user.PersonCenterActivity.class.getName(), holder.getComponent().getClassName());
        // The holder's id travels to the person screen as the string extra data.
        assertEquals("9001", holder.getStringExtra("data"));
    }

    @Test
    public void servicesTabOpensNativeWebAndListEntries() throws Exception {
        // The service catalogue answer is read from the main/service_entries.json test resource.
        TestServer.respondWithResource("welfare.getServiceEntriesV2", "main/service_entries.json");
        MainActivity main = openMain(mainIntent()).get();
        tap(main, R.id.radioButton3);
        ServiceFragment services = (ServiceFragment) shown(main);
        android.view.View root = services.getView();
        // Waits until the main category row is built and the second common slot shows its name, so
        // every slot clicked below is filled.
        TestServer.waitUntil(() -> ((android.view.ViewGroup) root.findViewById(R.id.serviceLayout2)).getChildCount() == 1
                && "洗车".equals(((TextView) root.findViewById(R.id.serviceView2).findViewById(R.id.nameView)).getText().toString()));

        // A supplier without a url opens its native screen (CommonUtils.serviceActivities).
        root.findViewById(R.id.serviceView1).performClick();
        // The first slot's supplier has no url, so it opens its native tire screen and passes its
        // SupplierEntry, id 11, as a parcelable extra.
        Intent tires = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.tire.MainActivity.class.getName(), tires.getComponent().getClassName());
        assertEquals(11, ((cn.branonex.chelunwelfare.model.main.SupplierEntry) tires.getParcelableExtra("data")).getId());

        // A car-wash url gets the phone, the welfare user id and a signature added.
        root.findViewById(R.id.serviceView2).performClick();
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.base.BrowserActivity.class.getName(), web.getComponent().getClassName());
        // The expected url has the phone, the user id and a signature appended. The signature is
        // SignUtil.sign over the user id, the phone and a fixed string, concatenated in that
        // order.
        assertEquals("http://wash.example/h5?from=w&ph=" + SignedInUser.PHONE + "&uid=" + SignedInUser.USER_ID + "&se="
                + util.digest.SignUtil.sign(SignedInUser.USER_ID + SignedInUser.PHONE + "SIGN_SALT_PLACEHOLDER"),
                web.getStringExtra("url"));

        // An entry with sub-entries and no supplier opens the supplier list.
        root.findViewById(R.id.serviceView3).performClick();
        // The third slot has sub-entries and no supplier, so it opens the supplier list instead of
        // a service.
        assertEquals(cn.branonex.chelunwelfare.ui.common.SupplierListActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The main category row opens the designated-driver screen.
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) root.findViewById(R.id.serviceLayout2)).getChildAt(0);
        // The last child of the first main-category row opens the designated-driver MainActivity
        // in the ui.idaijia package.
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertEquals(cn.branonex.chelunwelfare.ui.idaijia.MainActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabShowsCountsClearsCacheAndOpensAboutPage() {
        // Stats for the Me tab: orders "4", welfares "9" and coins "66" each become a labelled
        // count.
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":1,\"data\":{\"welfares\":\"9\",\"orders\":\"4\","
                + "\"wishCount\":\"0\",\"welfareAmount\":\"10\",\"coins\":\"66\",\"allSentWelfareAmount\":\"100\","
                + "\"serviceUserCount\":\"1\",\"nearbyUserCount\":\"1\"}}");
        MainActivity main = openMain(mainIntent()).get();
        tap(main, R.id.radioButton5);
        PersonalFragment me = (PersonalFragment) shown(main);
        android.view.View root = me.getView();
        // Waiting on the order count means the stats answer has been applied before the other
        // counts are read.
        TestServer.waitUntil(() -> "订单 4".equals(((TextView) root.findViewById(R.id.orderView)).getText().toString()));
        assertEquals("福利 9", ((TextView) root.findViewById(R.id.welfareView)).getText().toString());
        assertEquals("福币 66", ((TextView) root.findViewById(R.id.fubiView)).getText().toString());
        // The display name comes from the signed-in test profile, not from the stats answer.
        assertEquals("测试车主", ((TextView) root.findViewById(R.id.nameView)).getText().toString());
        assertEquals("an uncertified owner is offered certification",
                android.view.View.VISIBLE, root.findViewById(R.id.certifyLayout).getVisibility());

        // J12: clear the image cache after confirming.
        root.findViewById(R.id.clearCacheLayout).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing runs asynchronously, so the test waits until the cache label shows the
        // very_clean string.
        TestServer.waitUntil(() -> main.getString(R.string.very_clean).equals(me.cacheView.getText().toString()));

        // J14: the about page opens in the in-app browser with its title.
        root.findViewById(R.id.aboutUsLayout).performClick();
        // The about entry opens the in-app browser, with its title passed as an extra.
        Intent about = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.base.BrowserActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
    }

    @Test
    public void onMainTheServicesArePreloadedAndTheUnreadCountsPolledEachMinute() throws Exception {
        // Stubs every request MainActivity sends at launch or on its poll: the services preload,
        // the user sync, and the two unread-count routes.
        TestServer.respondWithStub("welfare.getServiceEntriesV2");
        TestServer.respondWithStub("welfare.syncUserInfo");
        TestServer.respondWithStub("welfare.getNewMessageCount");
        TestServer.respondWithStub("/notify/notify_count");
        // the user sync runs at most every three hours of the device's uptime
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(4));
        // The device clock was moved four hours forward just above, which puts uptime past the
        // three-hour limit, so the launch sends the user sync exactly once.
        MainActivity main = openMain(mainIntent()).get();
        cn.branonex.chelunwelfare.app.WelfareApplication app = cn.branonex.chelunwelfare.app.WelfareApplication.getApp(main);
        // The services preload stores its categories on the application object, which outlives the
        // tab fragments.
        TestServer.waitUntil(() -> app.getServiceCategories() != null);
        assertEquals(3, app.getServiceCategories().size());
        assertEquals("a service has coupons to take: the red-pack shortcut shows",
                android.view.View.VISIBLE, main.findViewById(R.id.redPackView).getVisibility());
        // Exactly one sync at launch. A second one would mean the three-hour guard was not
        // applied.
        assertEquals(1, TestServer.requestsFor("welfare.syncUserInfo").size());

        // One minute is one poll period. The stubbed answers store a praise count of 3, a
        // new-message count of "2" and a reply count of 1 in the user preferences.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        TestServer.waitUntil(() -> UserSession.getPrefs(main).getInt(UserSession.praiseMeMessage, 0) == 3
                && "2".equals(UserSession.getPref(main, UserSession.newMsgCount)));
        assertEquals(1, UserSession.getPrefs(main).getInt(UserSession.dorroTorMessage, 0));
        // This count is the baseline. Another minute must add exactly one notify_count request,
        // which shows that polling repeats.
        int polled = TestServer.requestsFor("/notify/notify_count").size();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        TestServer.waitUntil(() -> TestServer.requestsFor("/notify/notify_count").size() == polled + 1);
        // Two minutes after launch the sync count is still 1, since the three-hour interval has
        // not passed again.
        assertEquals("the user sync waits three hours", 1, TestServer.requestsFor("welfare.syncUserInfo").size());
    }

    @Test
    public void logOutFromTheMeTabClearsTheSessionAndOpensTheLanding() throws Exception {
        // The logout route is stubbed so that the confirmed logout gets an answer and the screen
        // can finish.
        TestServer.respondWithStub("/user/logout");
        MainActivity main = openMain(mainIntent()).get();
        tap(main, R.id.radioButton5);
        PersonalFragment me = (PersonalFragment) shown(main);
        me.getView().findViewById(R.id.exitSignView).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, and the session must stay as it was.
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue("cancel keeps the user signed in", UserSession.isLoggedIn(main));

        me.getView().findViewById(R.id.exitSignView).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing follows the logout answer, so the test waits for it instead of asserting
        // straight away.
        TestServer.waitUntil(main::isFinishing);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.login.SignInletActivity.class.getName(), next.getComponent().getClassName());
        // The landing screen is started with CLEAR_TASK, so back cannot return to the main screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserSession.isLoggedIn(main));
        // The access token is removed from the default preferences, and the user id from the
        // preferences file named after the token.
        assertEquals(null, android.preference.PreferenceManager.getDefaultSharedPreferences(main).getString("chelun_ac_token", null));
        assertEquals(null, main.getSharedPreferences(SignedInUser.TOKEN, 0).getString(UserSession.userIdKey, null));
        // The logout request carries the session's token as ac_token, so it is sent before the
        // token is cleared.
        assertEquals(SignedInUser.TOKEN, TestServer.requestsFor("/user/logout").get(0).param("ac_token"));
    }

    /**
     * A ranking slot is an included layout, so the name is found inside the slot's view by
     * nameView.
     */
    private static String name(MainFragment home, int rankingId) {
        return ((TextView) home.getView().findViewById(rankingId).findViewById(R.id.nameView)).getText().toString();
    }

    /**
     * Reads a TextView from the home fragment's own view, since the ids live there and not in the
     * activity's layout.
     */
    private static String text(MainFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }
}

/*
 * Exercises the native activity detail, grab, result and goods pages under Robolectric against the
 * local test server. The detail tests open activity 32 through openDetail, which waits until the
 * reply has been parsed into detail, and setUp removes the stored reminder set so no test starts
 * with a reminder already saved. The countdown test relies on the reply's server time lying two
 * hours before the start, while the grab test rewrites that time in the reply file so the activity
 * is already open. Assertions read views, stored preferences, scheduled alarms and the next
 * started intent.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.AlarmReceiver;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** D4 activity detail, D5 grab, D6 start reminder, D7 loot result and D9 goods detail. */
@RunWith(RobolectricTestRunner.class)
public class WelfareLootJobTest {
    /**
     * Application context shared by the preference, alarm and session calls below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(app);
        // Without this, a reminder saved by an earlier test could make the first tap in a later
        // one cancel instead of set.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("alarm_activity_set").commit();
    }

    /** The activities tab opens a native activity with its id under "data" (ActivitiesTabJobTest). */
    private static WelfareLootActivity openDetail() {
        WelfareLootActivity detail = Robolectric.buildActivity(WelfareLootActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelfareLootActivity.class).putExtra("data", 32L)).setup().get();
        // Callers can read the parsed detail and its views as soon as this returns.
        TestServer.waitUntil(() -> detail.detail != null);
        return detail;
    }

    /**
     * Reads through the decor view so the same lookup serves whole activities and inflated child
     * rows.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsGoodsCountdownAndSetsAReminder() throws Exception {
        TestServer.respondWithStub("welfare.getActivityInfo");
        WelfareLootActivity detail = openDetail();
        // The long extra 32L reaches the server as the string "32".
        assertEquals("32", TestServer.requestsFor("welfare.getActivityInfo").get(0).param("activityId"));

        ViewGroup goods = detail.findViewById(R.id.goodsLayout);
        // The reply's two goods give two child rows in goodsLayout.
        assertEquals(2, goods.getChildCount());
        assertEquals("加油卡50元", text(goods.getChildAt(0), R.id.nameView));
        assertEquals("限量100张", text(goods.getChildAt(0), R.id.limitView));
        assertEquals("without a description the amount and unit are shown", "限量500个", text(goods.getChildAt(1), R.id.limitView));
        assertEquals("认证车主可抢", text(detail, R.id.tipView));

        // Two hours before the start the button counts down to the start time and stays disabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Button loot = detail.findViewById(R.id.button);
        assertFalse(loot.isEnabled());
        // The expected label uses the default locale and time zone, matching how the device
        // formats the start.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1700007200000L)) + " 开抢",
                loot.getText().toString());

        goods.getChildAt(0).performClick();
        Intent goodsDetail = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goodsDetail.getComponent().getClassName());
        // The goods row passes its item id 421 and the activity id 32 to the goods page.
        assertEquals(421L, goodsDetail.getLongExtra("data", 0));
        assertEquals(32L, goodsDetail.getLongExtra("activityId", 0));

        // D6: the reminder rings 4 min 40 s before the start, and a second tap cancels it.
        View alarm = detail.findViewById(R.id.noticeView);
        assertEquals(View.VISIBLE, alarm.getVisibility());
        alarm.performClick();
        assertEquals("设置活动提醒成功 ", ShadowToast.getTextOfLatestToast());
        // The reminder is recorded as the string "32" in the default preferences' string set.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getStringSet("alarm_activity_set", null).contains("32"));
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        // 280000 ms is 4 min 40 s, so the alarm fires at 1700007200000 − 280000 = 1700006920000.
        assertEquals(1700007200000L - 280000L, scheduled.getTriggerAtMs());
        // The PendingIntent's saved intent targets AlarmReceiver and carries the activity name
        // from the reply.
        Intent ring = Shadows.shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), ring.getComponent().getClassName());
        assertEquals("加油卡", ring.getStringExtra("activityName"));

        // A second tap on the same view cancels: the id leaves the set and no alarm stays
        // scheduled.
        alarm.performClick();
        assertEquals("已取消活动提醒", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getStringSet("alarm_activity_set", null).contains("32"));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    /**
     * The reply file's server time is replaced with 1700007300000, 100 s after the start at
     * 1700007200000, so the activity opens already running and the button is enabled.
     */
    @Test
    public void grabbingAnOpenActivityOpensTheResult() throws Exception {
        // The activity has started: the server time is past the start.
        TestServer.respond("welfare.getActivityInfo", 200, new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/welfare.getActivityInfo.json")), "UTF-8")
                .replace("1700000000000", "1700007300000"));
        TestServer.respondWithStub("welfare.takeWelfare");
        WelfareLootActivity detail = openDetail();
        Button loot = detail.findViewById(R.id.button);
        assertTrue(loot.isEnabled());

        // Too few coins: a toast and no request.
        UserSession.putPref(app, UserSession.fubiAmount, "3");
        // A balance of 3 is refused on the device before any request: the toast shows and
        // takeWelfare is never asked.
        loot.performClick();
        assertEquals("福币不足", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requestsFor("welfare.takeWelfare").isEmpty());

        UserSession.putPref(app, UserSession.fubiAmount, "50");
        loot.performClick();
        // The detail finishes once the grab reply is handled and the result page has been started.
        TestServer.waitUntil(() -> detail.isFinishing());
        assertEquals("32", TestServer.requestsFor("welfare.takeWelfare").get(0).param("activityId"));
        // The stored balance of 115 is not 50 minus the 5 coins needed, so it is not a local
        // subtraction from the balance set above.
        assertEquals("115", UserSession.getPref(app, UserSession.fubiAmount));
        Intent result = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(LootResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("result", false));
        assertEquals(8801L, result.getLongExtra("welfareId", 0));
        // The result page receives the outcome, the welfare id 8801 and the 5 coins the grab
        // needed.
        assertEquals(5, result.getIntExtra("needCoin", 0));

        // D7: the result names the goods and leads to my welfare.
        LootResultActivity won = Robolectric.buildActivity(LootResultActivity.class, result).setup().get();
        // The won result shows the goods name and value from the intent built by the detail.
        assertEquals("加油卡50元", text(won, R.id.nameView));
        assertEquals("50元", text(won, R.id.valueView));
        assertEquals("立即查看", text(won, R.id.button));
        won.findViewById(R.id.button).performClick();
        assertEquals(WelfareListActivity.class.getName(),
                Shadows.shadowOf(won).getNextStartedActivity().getComponent().getClassName());
        // Tapping the button starts the welfare list and finishes the result page.
        assertTrue(won.isFinishing());

        // A failed grab leads to the activity's ranking.
        LootResultActivity lost = Robolectric.buildActivity(LootResultActivity.class,
                new Intent(app, LootResultActivity.class).putExtra("result", false).putExtra("data", 32L)).setup().get();
        // A false result built with only the activity id offers the ranking link, which passes
        // that id on as data.
        testsupport.Taps.click(lost, "查看排行");
        Intent ranking = Shadows.shadowOf(lost).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(32L, ranking.getLongExtra("data", 0));
    }

    @Test
    public void goodsDetailShowsItemSupplierAndUsage() throws Exception {
        TestServer.respondWithStub("welfare.getItemInfo");
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class, new Intent(app, GoodsActivity.class)
                .putExtra("data", 421L).putExtra("activityId", 32L)).setup().get();
        TestServer.waitUntil(() -> goods.goods != null);
        TestServer.Request asked = TestServer.requestsFor("welfare.getItemInfo").get(0);
        // Both long extras reach the server as strings, item 421 and activity 32.
        assertEquals("421", asked.param("itemId"));
        assertEquals("32", asked.param("activityId"));

        assertEquals("加油卡50元", text(goods, R.id.nameView));
        assertEquals("the activity's discount is taken off", "￥40", text(goods, R.id.valueView));
        // The validity, supplier and supplier description lines are filled from the same item
        // reply.
        assertEquals("领取后30天内有效", text(goods, R.id.timeView));
        assertEquals("由示例加油站提供", text(goods, R.id.providerView));
        assertEquals("全国连锁加油站", text(goods, R.id.providerIntroduceView));
        // The goods description is loaded into the WebView from the URL in the reply.
        assertEquals("http://static.example/goods/421/desc.html",
                Shadows.shadowOf((android.webkit.WebView) goods.findViewById(R.id.webView)).getLastLoadedUrl());

        testsupport.Taps.click(goods, "使用说明");
        // The usage link opens the in-app browser with the usage URL and the link text as its
        // title.
        Intent usage = Shadows.shadowOf(goods).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), usage.getComponent().getClassName());
        assertEquals("http://static.example/goods/421/usage.html", usage.getStringExtra("url"));
        assertEquals("使用说明", usage.getStringExtra("title"));
    }
}

/*
 * Drives the activities tab of the main screen against the test server. openFirstDay answers the
 * plan route with one day and two plans, the caller's plan followed by a fixed native plan with
 * activity id 32, opens the main screen on that tab, waits for the fragment's adapter to hold the
 * day and builds the day's row. The first two tests read that row's child plans and follow their
 * clicks into the browser or the loot screen. The last test stubs the banner, ad, plan and
 * announcement routes instead and checks the banner pager's pages, the request parameters and the
 * click and impression pings.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ActivityDefinition;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * D1/D3: the activities tab lists the day's activities; a web activity opens the browser, a native one the loot screen.
 * D2: its banners and channel ads, with their impression and click pings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTabJobTest {

    /** The main screen that openFirstDay opened. */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void activityScheduleOpensWebOrNativeActivities() {
        // This plan has an h5Url, so it is the web kind; its id 31 and the response's serverTime
        // come back as intent extras below.
        View day = openFirstDay("{\"dayIndex\":0,\"status\":1,\"briefDesc\":\"100份\",\"activity\":{\"id\":31,\"title\":\"洗车节\","
                + "\"h5Url\":\"http://act.example/wash\",\"startTime\":1700003600}},");
        // The title joins the day name and the day's actTitle with a space and a tab.
        assertEquals("周二 \t洗车券", ((TextView) day.findViewById(R.id.tv_parent_item_title)).getText().toString());
        ViewGroup children = day.findViewById(R.id.ll_child_group);
        // Every view from the child group up to the row must be visible; a collapsed first day
        // would hide one of them.
        for (View v = children; v != day; v = (View) v.getParent()) {
            assertEquals("the first day opens expanded and its activities show", View.VISIBLE, v.getVisibility());
        }
        // Two children: the given web plan and the native plan that openFirstDay appends.
        assertEquals(2, children.getChildCount());
        assertEquals("洗车节", ((TextView) children.getChildAt(0).findViewById(R.id.tv_child_title)).getText().toString());

        children.getChildAt(0).performClick();
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://act.example/wash", web.getStringExtra("url"));
        // showShare defaults to false here, so only an explicit true extra passes.
        assertTrue(web.getBooleanExtra("showShare", false));
        assertEquals(31L, ((ActivityDefinition) web.getParcelableExtra("definition")).getId());
        // The browser gets the serverTime of the plan response, 1700000000, not the plan's start
        // time 1700003600.
        assertEquals(1700000000L, web.getLongExtra("serverTime", 0));

        // The second plan has no h5Url, so its click opens the loot screen with activity id 32 as
        // a long extra.
        children.getChildAt(1).performClick();
        Intent loot = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WelfareLootActivity.class.getName(), loot.getComponent().getClassName());
        assertEquals(32L, loot.getLongExtra("data", 0));
    }

    /**
     * Opens the main screen on the activities tab (PushRouter module/activity) over one day whose plans
     * are the given first plan and then one native activity, and returns the day's row.
     */
    private View openFirstDay(String firstPlan) {
        // firstPlan is spliced into the JSON array ahead of the native plan, so it must end with a
        // comma for the array to stay valid.
        TestServer.respond("welfare.getActivityPlan", 200, "{\"code\":1,\"data\":{\"serverTime\":1700000000,"
                + "\"activityPlanDays\":[{\"dayOfWeek\":3,\"name\":\"周二\",\"actTitle\":\"洗车券\"}],"
                + "\"activityPlans\":[" + firstPlan
                + "{\"dayIndex\":0,\"status\":1,\"briefDesc\":\"50份\",\"activity\":{\"id\":32,\"title\":\"加油卡\","
                + "\"startTime\":1700007200}}]}}");
        // The jump extra activity selects the activities tab at start.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jump", "activity")).setup().get();
        // Idling the main looper runs the pending fragment transaction, so the tab's fragment can
        // be found by its tag, "group:" plus the radio button id.
        ShadowLooper.idleMainLooper();
        WelfareFragment activities = (WelfareFragment) main.getSupportFragmentManager().findFragmentByTag("group:" + R.id.radioButton2);
        // The plan arrives asynchronously; a count of 1 means the single day has been bound.
        TestServer.waitUntil(() -> activities.listAdapter.getCount() == 1);
        // A null convertView makes the adapter inflate a fresh row, which is what the tests
        // inspect.
        return activities.listAdapter.getView(0, null, activities.listView);
    }

    @Test
    public void dayWhoseFirstPlanHasNoActivityYetStillShowsTheOthers() {
        // This first plan has no activity object; the row still builds and shows only the native
        // plan, so the child count drops to 1.
        View day = openFirstDay("{\"dayIndex\":0,\"status\":1,\"briefDesc\":\"100份\"},");
        ViewGroup children = day.findViewById(R.id.ll_child_group);
        assertEquals(1, children.getChildCount());
        assertEquals("加油卡", ((TextView) children.getChildAt(0).findViewById(R.id.tv_child_title)).getText().toString());
    }

    @Test
    public void bannersAndChannelAdsRouteAndPing() throws Exception {
        // Every route the tab asks for on start is stubbed before the main screen is built.
        for (String route : new String[] {"welfare.getBannerImages", "/ad/get_ad", "welfare.getActivityPlan",
                "welfare.getSystemAnnouncement"}) {
            TestServer.respondWithStub(route);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jump", "activity")).setup().get();
        ShadowLooper.idleMainLooper();
        WelfareFragment activities = (WelfareFragment) main.getSupportFragmentManager().findFragmentByTag("group:" + R.id.radioButton2);
        android.support.v4.view.ViewPager banners = activities.getView().findViewById(R.id.viewPager);
        // The pager's adapter is set only once the banners and ads have loaded, so its presence is
        // the wait condition.
        TestServer.waitUntil(() -> banners.getAdapter() != null);
        // Both ad zones are asked for in one request as a comma-separated list, and the banners
        // are asked for by name.
        assertEquals("962,963", TestServer.requestsFor("/ad/get_ad").get(0).param("zoneids"));
        assertEquals("activity_home_top", TestServer.requestsFor("welfare.getBannerImages").get(0).param("bannerName"));
        // The top channel ad, the two activity banners, then the bottom channel ad.
        assertEquals(4, banners.getAdapter().getCount());
        // The indicator row has one dot per pager page.
        assertEquals(4, activities.indicatorLayout.getChildCount());

        // A banner routes its link through the app's router and pings its click url.
        View banner = (View) banners.getAdapter().instantiateItem(banners, 1);
        // Page 1 is the first activity banner; its link goes through the app router to the loot
        // screen for id 32, and its click ping to /banner/open is sent asynchronously, hence the
        // wait.
        banner.performClick();
        Intent loot = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WelfareLootActivity.class.getName(), loot.getComponent().getClassName());
        assertEquals(32L, loot.getLongExtra("data", 0));
        TestServer.waitUntil(() -> !TestServer.requestsFor("/banner/open").isEmpty());
        assertEquals("1", TestServer.requestsFor("/banner/open").get(0).param("id"));

        // Showing the bottom ad pings its impression url.
        banners.setCurrentItem(3);
        // Selecting page 3, the bottom channel ad, sends an impression request naming zone 963.
        TestServer.waitUntil(() -> !TestServer.requestsFor("/ad/show").isEmpty());
        assertEquals("963", TestServer.requestsFor("/ad/show").get(0).param("zone"));
    }
}

/*
 * Robolectric tests that launch the splash (StartActivity) and check which screen it opens next
 * and what its start-up jobs leave behind, with TestServer answering the network routes and the
 * PlacesGeocoder shadow supplying addresses. setUp starts the server, clears the session and
 * empties the geocoder's places. launch() builds the splash, waits until it starts an activity and
 * returns that intent, and screen() reduces the intent to a class name for the asserts. Several
 * launches within one test share the default SharedPreferences (first_access, expire_token, the
 * once-a-day markers) and UserSession, so the order of steps inside a test matters. Update dialogs
 * are reached by calling UpdateReturnListener directly rather than through the update agent.
 */
package cn.branonex.chelunwelfare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.umeng.message.UmengRegistrar;
import com.umeng.update.UpdateResponse;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.login.PhoneNumberActivity;
import cn.branonex.chelunwelfare.ui.login.SignInActivity;
import cn.branonex.chelunwelfare.ui.login.SignInletActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import testsupport.PlacesGeocoder;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * The splash's jobs, from the launcher: A1 (it picks the next screen), A2 (update check), A3 (open-screen
 * pictures), A4 (locate at start), A5 (push register) and A7 (welcome pager → sign-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class SplashJobTest {
    /**
     * The user record includes a phone; the last branch of splashBranchesFollowTheStoredSession
     * drops it and the splash opens PhoneNumberActivity instead of main.
     */
    private static final String USER_OK = "{\"code\":1,\"data\":{\"uid\":\"1001\",\"phone\":\"13800138000\",\"nick\":\"车主\"}}";
    /**
     * welfares "5" and coins "30" are the values later read back as welfareAmount and fubiAmount;
     * orders is not asserted.
     */
    private static final String STATS_OK = "{\"code\":1,\"data\":{\"welfares\":\"5\",\"orders\":\"2\",\"coins\":\"30\"}}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Clearing the session and the static places list keeps one test's sign-in or addresses
        // from reaching the next.
        UserSession.clearSession();
        PlacesGeocoder.places.clear();
    }

    /** Launches the splash and returns the screen it starts, waiting for its requests and timers. */
    private Intent launch() {
        // Each launch starts from a cleared session, so repeated launches in one test differ only
        // by what the preferences and server answers hold.
        UserSession.clearSession();
        // setup() runs the whole create, start and resume sequence, which is what sets the
        // splash's jobs going.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // peekNextStartedActivity does not consume the intent, so the wait leaves it for
        // getNextStartedActivity below.
        TestServer.waitUntil(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null);
        return Shadows.shadowOf(start).getNextStartedActivity();
    }

    /**
     * Comparing class names lets routing be asserted without resolving the target activity.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void signedInUserWithPhoneReachesMainAfterTheCountedCalls() throws Exception {
        SignedInUser.signIn(app);
        TestServer.respond("/user/logininfo", 200, USER_OK);
        TestServer.respond("welfare.getUserStatsInfo", 200, STATS_OK);

        assertEquals(MainActivity.class.getName(), screen(launch()));
        // The stored token from SignedInUser is sent as ac_token on the login-info call.
        assertEquals(SignedInUser.TOKEN, TestServer.requestsFor("/user/logininfo").get(0).param("ac_token"));
        assertEquals("5", UserSession.getPref(app, UserSession.welfareAmount));
        assertEquals("30", UserSession.getPref(app, UserSession.fubiAmount));
    }

    /** A6: an expired token is refreshed; the session keeps its welfare user id under the new token. */
    @Test
    public void refreshedTokenKeepsTheSignedInUser() throws Exception {
        SignedInUser.signIn(app);
        // An expiry of 1000, far below the current time, makes the stored token count as expired,
        // so the splash must refresh it before the counted calls.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("expire_token", 1000L).commit();
        // Every route of the refresh path is given its canned stub; those stubs supply
        // "refreshed-ac-token" and the welfare count "7" asserted below.
        for (String route : new String[] {"/user/token_refresh", "/user/logininfo", "welfare.getUserStatsInfo",
                "welfare.getUserExtension", "welfare.getNewMessageCount"}) {
            TestServer.respondWithStub(route);
        }

        assertEquals(MainActivity.class.getName(), screen(launch()));
        assertEquals("refreshed-ac-token", TestServer.requestsFor("/user/logininfo").get(0).param("ac_token"));
        // The stats call still carries the signed-in user's id, showing the refresh kept the user
        // and only changed the token.
        assertEquals(SignedInUser.USER_ID, TestServer.requestsFor("welfare.getUserStatsInfo").get(0).param("_uid"));
        assertEquals("7", UserSession.getPref(app, UserSession.welfareAmount));

        // The next start finds the session signed in and goes on to the main screen again.
        assertEquals(MainActivity.class.getName(), screen(launch()));
        // Across both launches there is one refresh: the second start accepts the refreshed token
        // as it was stored.
        assertEquals(1, TestServer.requestsFor("/user/token_refresh").size());
    }

    /**
     * The steps build on each other: each one changes the stored state left by the step before, so
     * they cannot be reordered freely.
     */
    @Test
    public void splashBranchesFollowTheStoredSession() throws Exception {
        // fresh install
        assertEquals(WelcomeActivity.class.getName(), screen(launch()));

        // installed, no session
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_access", false).commit();
        // With first_access false and no session, the welcome pager is skipped and the sign-in
        // entry opens.
        assertEquals(SignInletActivity.class.getName(), screen(launch()));

        // expired token whose refresh is refused: sign-in, and nothing else once the splash's 5 s pass
        SignedInUser.signIn(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("expire_token", 1000L).commit();
        // A refresh answer with code 4 counts as refused.
        TestServer.respond("/user/token_refresh", 200, "{\"code\":4,\"msg\":\"expired\"}");
        UserSession.clearSession();
        // Built by hand instead of through launch() so the activity stays reachable for the check
        // after the splash's timer.
        StartActivity refused = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestServer.waitUntil(() -> Shadows.shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals(SignInActivity.class.getName(), screen(Shadows.shadowOf(refused).getNextStartedActivity()));
        // Six seconds of main-looper time runs past the splash's 5 s delay; the null below shows
        // that timer does not start a second screen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(null, Shadows.shadowOf(refused).getNextStartedActivity());
        // The refresh request carries the stored refresh token from SignedInUser.
        assertEquals("test-rf-token", TestServer.requestsFor("/user/token_refresh").get(0).param("rf_token"));

        // valid token, both counted calls refused by the server
        SignedInUser.signIn(app);
        // Code 2 on both counted calls sends the user back to sign-in even though the token is
        // valid.
        TestServer.respond("/user/logininfo", 200, "{\"code\":2}");
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":2}");
        assertEquals(SignInActivity.class.getName(), screen(launch()));

        // transport failure with a cached user still opens main
        TestServer.drop("/user/logininfo");
        // Dropping both routes makes the transport fail; the user cached by signIn is enough to
        // open main.
        TestServer.drop("welfare.getUserStatsInfo");
        assertEquals(MainActivity.class.getName(), screen(launch()));

        // no phone on record: bind a phone first
        TestServer.respond("/user/logininfo", 200, "{\"code\":1,\"data\":{\"uid\":\"1001\",\"nick\":\"车主\"}}");
        TestServer.respond("welfare.getUserStatsInfo", 200, STATS_OK);
        Intent next = launch();
        assertEquals(PhoneNumberActivity.class.getName(), screen(next));
        // The phone binding screen is opened with action 1.
        assertEquals(1, next.getIntExtra("action", 0));
    }

    @Test
    public void welcomePagerSkipOpensSignIn() {
        Intent toWelcome = launch();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        // Three welcome pages; the start button sits on the last.
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping straight to index 2 without animation, then idling, lets the pager lay out that
        // page.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View start = null;
        // The pager keeps neighbouring pages as children too, so the page whose layout1 is visible
        // is taken as the one on screen; if none is, start stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.layout1).getVisibility() == View.VISIBLE) {
                start = page.findViewById(R.id.button);
            }
        }
        start.performClick();

        assertEquals(SignInletActivity.class.getName(), screen(Shadows.shadowOf(welcome).getNextStartedActivity()));
        // Leaving the welcome pager writes first_access false, so the next launch goes straight to
        // sign-in.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first_access", true));
    }

    @Test
    public void anOfferedUpdateIsShownAndSkippingItGoesOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_access", false).commit();
        // Only create() is run; the update answer is fed in by hand on the next line.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        UpdateResponse update = new UpdateResponse();
        update.version = "2.0";
        // The update log is JSON carrying the message and both button texts: negativeText labels
        // the negative button and positiveText the positive one, as the asserts show.
        update.updateLog = "{\"content\":\"修复了若干问题\",\"negativeText\":\"马上升级\",\"positiveText\":\"以后再说\"}";
        // the update agent's answer, as it reaches the splash's own listener
        new UpdateReturnListener(start).onUpdateReturned(0, update);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复了若干问题", Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals("马上升级", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Three seconds pass with the dialog open and nothing starts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("the splash waits for the user's answer", Shadows.shadowOf(start).getNextStartedActivity());

        // The positive button skips the offer; the splash then goes on to sign-in.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(SignInletActivity.class.getName(), screen(Shadows.shadowOf(start).getNextStartedActivity()));
    }

    /** The analytics service's online config, as its server hands it: the version it forces to update. */
    @Implements(value = com.umeng.analytics.MobclickAgent.class, isInAndroidSdk = false)
    public static class OnlineConfig {
        /**
         * Stands in for MobclickAgent.getConfigParams: "force_update_version" answers "1.0", any
         * other key an empty string.
         */
        @Implementation
        protected static String getConfigParams(Context context, String key) {
            return "force_update_version".equals(key) ? "1.0" : "";
        }
    }

    @Test
    @Config(shadows = OnlineConfig.class, instrumentedPackages = "com.umeng.analytics")
    public void aForcedUpdateCannotBeSkipped() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_access", false).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        UpdateResponse update = new UpdateResponse();
        update.version = "2.0";
        // Here the update log is plain text, not JSON.
        update.updateLog = "修复了若干问题";
        new UpdateReturnListener(start).onUpdateReturned(0, update);

        // skipping the offer brings up the forced dialog, whose only button upgrades
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("由于当前版本发现重大bug，必须升级才可继续使用。 \n", Shadows.shadowOf(forced).getMessage().toString());
        // The forced dialog hides its positive (skip) button, leaving only the negative one to
        // upgrade.
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Even after six seconds no next screen is started.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull("the forced version goes no further", Shadows.shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void openScreenPicturesAreFetchedOnceADayAndShownOnMain() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("first_access", false).commit();
        // The pages stub names the two picture urls; both picture routes answer with a body so the
        // downloads complete.
        TestServer.respondWithStub("welfare.getOpenScreenPages");
        TestServer.respond("/open/today.png", 200, "picture");
        TestServer.respond("/open/tomorrow.png", 200, "picture");
        launch();
        // The download flag for picture 0 is set once its file has arrived, which is the point to
        // check the stored urls.
        TestServer.waitUntil(() -> prefs.getBoolean("isScreenPictureDownload0", false));
        assertEquals("http://img.example/open/today.png", prefs.getString("screenPicture0", null));
        assertEquals("http://img.example/open/tomorrow.png", prefs.getString("screenPicture1", null));
        // A second launch on the same day must not query the pages again.
        launch();
        assertEquals("fetched once a day", 1, TestServer.requestsFor("welfare.getOpenScreenPages").size());

        // Main needs a signed-in user to be built.
        SignedInUser.signIn(app);
        // the drawer shows today's picture until its countdown ends or the user closes it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        android.support.v4.widget.DrawerLayout drawer =
                (android.support.v4.widget.DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Main opens with its drawer showing the open-screen picture.
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.navigation_drawer)));
        // Clicking the countdown button closes the drawer and hides the button.
        main.findViewById(R.id.btn_open_screen_timer).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.navigation_drawer)));
        assertEquals(View.GONE, main.findViewById(R.id.btn_open_screen_timer).getVisibility());
    }

    @Test
    public void theSplashStoresWhereTheDeviceIs() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_access", false).commit();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        // Stamping the fix with the current time makes it a recent last-known location.
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        // The geocoder shadow answers the lookup with this one address.
        PlacesGeocoder.places.add(address);

        launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("浙江省", prefs.getString("location_province", null));
        assertEquals("杭州市", prefs.getString("location_city", null));
        assertEquals("西湖区", prefs.getString("location_district", null));
    }

    /**
     * Counts push-register requests that carry the given device token, so sends from another
     * install's id are not counted.
     */
    private static long sentWith(String token) {
        return TestServer.requestsFor("/msg_push/msg_dest/send").stream().filter(r -> token.equals(r.param("device_token"))).count();
    }

    @Test
    public void theDeviceIsRegisteredForPushOnceADay() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_access", false).commit();
        TestServer.respondWithStub("/msg_push/msg_dest/send");
        launch();
        // add_device_token holds a positive value once the register request has been sent, which
        // marks the day's registration as done.
        TestServer.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).getLong("add_device_token", 0) > 0);
        String token = UmengRegistrar.getRegistrationId(app);
        assertFalse(token.isEmpty());
        // (a late registration of an earlier test's install carries that install's id)
        assertEquals(1, sentWith(token));

        launch();
        // The second launch on the same day sends nothing more for this token.
        assertEquals("sent once a day", 1, sentWith(token));
        assertEquals("the install keeps its id", token, UmengRegistrar.getRegistrationId(app));
    }
}

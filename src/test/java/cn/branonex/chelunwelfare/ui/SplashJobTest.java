package cn.branonex.chelunwelfare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.login.PhoneNumberActivity;
import cn.branonex.chelunwelfare.ui.login.SignInActivity;
import cn.branonex.chelunwelfare.ui.login.SignInletActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** A1 (the splash picks the next screen) and A7 (welcome pager → sign-in), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {
    private static final String USER_OK = "{\"code\":1,\"data\":{\"uid\":\"1001\",\"phone\":\"13800138000\",\"nick\":\"车主\"}}";
    private static final String STATS_OK = "{\"code\":1,\"data\":{\"welfares\":\"5\",\"orders\":\"2\",\"coins\":\"30\"}}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        UserSession.clearSession();
    }

    /** Launches the splash and returns the screen it starts, waiting for its requests and timers. */
    private Intent launch() {
        UserSession.clearSession();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestServer.waitUntil(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null);
        return Shadows.shadowOf(start).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void signedInUserWithPhoneReachesMainAfterTheCountedCalls() throws Exception {
        SignedInUser.signIn(app);
        TestServer.respond("/user/logininfo", 200, USER_OK);
        TestServer.respond("welfare.getUserStatsInfo", 200, STATS_OK);

        assertEquals(MainActivity.class.getName(), screen(launch()));
        assertEquals(SignedInUser.TOKEN, TestServer.requestsFor("/user/logininfo").get(0).param("ac_token"));
        assertEquals("5", UserSession.getPref(app, UserSession.welfareAmount));
        assertEquals("30", UserSession.getPref(app, UserSession.fubiAmount));
    }

    /** A6: an expired token is refreshed; the session keeps its welfare user id under the new token. */
    @Test
    public void refreshedTokenKeepsTheSignedInUser() throws Exception {
        SignedInUser.signIn(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("expire_token", 1000L).commit();
        for (String route : new String[] {"/user/token_refresh", "/user/logininfo", "welfare.getUserStatsInfo",
                "welfare.getUserExtension", "welfare.getNewMessageCount"}) {
            TestServer.respondWithStub(route);
        }

        assertEquals(MainActivity.class.getName(), screen(launch()));
        assertEquals("refreshed-ac-token", TestServer.requestsFor("/user/logininfo").get(0).param("ac_token"));
        assertEquals(SignedInUser.USER_ID, TestServer.requestsFor("welfare.getUserStatsInfo").get(0).param("_uid"));
        assertEquals("7", UserSession.getPref(app, UserSession.welfareAmount));

        // The next start finds the session signed in and goes on to the main screen again.
        assertEquals(MainActivity.class.getName(), screen(launch()));
        assertEquals(1, TestServer.requestsFor("/user/token_refresh").size());
    }

    @Test
    public void splashBranchesFollowTheStoredSession() throws Exception {
        // fresh install
        assertEquals(WelcomeActivity.class.getName(), screen(launch()));

        // installed, no session
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_access", false).commit();
        assertEquals(SignInletActivity.class.getName(), screen(launch()));

        // expired token whose refresh is refused
        SignedInUser.signIn(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("expire_token", 1000L).commit();
        TestServer.respond("/user/token_refresh", 200, "{\"code\":4,\"msg\":\"expired\"}");
        assertEquals(SignInActivity.class.getName(), screen(launch()));
        assertEquals("test-rf-token", TestServer.requestsFor("/user/token_refresh").get(0).param("rf_token"));

        // valid token, both counted calls refused by the server
        SignedInUser.signIn(app);
        TestServer.respond("/user/logininfo", 200, "{\"code\":2}");
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":2}");
        assertEquals(SignInActivity.class.getName(), screen(launch()));

        // transport failure with a cached user still opens main
        TestServer.drop("/user/logininfo");
        TestServer.drop("welfare.getUserStatsInfo");
        assertEquals(MainActivity.class.getName(), screen(launch()));

        // no phone on record: bind a phone first
        TestServer.respond("/user/logininfo", 200, "{\"code\":1,\"data\":{\"uid\":\"1001\",\"nick\":\"车主\"}}");
        TestServer.respond("welfare.getUserStatsInfo", 200, STATS_OK);
        Intent next = launch();
        assertEquals(PhoneNumberActivity.class.getName(), screen(next));
        assertEquals(1, next.getIntExtra("action", 0));
    }

    @Test
    public void welcomePagerSkipOpensSignIn() {
        Intent toWelcome = launch();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.layout1).getVisibility() == View.VISIBLE) {
                start = page.findViewById(R.id.button);
            }
        }
        start.performClick();

        assertEquals(SignInletActivity.class.getName(), screen(Shadows.shadowOf(welcome).getNextStartedActivity()));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first_access", true));
    }
}

/*
 * Covers phone-and-password sign-in, reached the way the app reaches it: the splash, then the
 * sign-in landing, then SignInActivity. A successful sign-in calls /user/login_guest and then a
 * chain of follow-up requests whose answers end up in the default preferences and in UserSession;
 * the main screen is opened as a new task. The other tests cover local field checks, a server
 * error that must store nothing and start nothing, and an account with an empty phone, which is
 * sent to the number screen with action 1 instead of the main screen.
 */
package cn.branonex.chelunwelfare.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Taps.click;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.StartActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import testsupport.TestServer;

/** B2: sign in with phone and password, from the splash of an installed app without a session. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /**
     * first_access is set to false so that the splash opens the sign-in landing, which openSignIn
     * asserts.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserSession.clearSession();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_access", false).commit();
    }

    /** Splash → sign-in landing → phone sign-in screen, as the app walks it. */
    private SignInActivity openSignIn() {
        // Built with no intent, as the launcher would start it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper by two seconds so that the splash's pending work has run before
        // its started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent toInlet = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(SignInletActivity.class.getName(), toInlet.getComponent().getClassName());
        SignInletActivity inlet = Robolectric.buildActivity(SignInletActivity.class, toInlet).setup().get();
        // The landing opens the sign-in screen at once, so no waiting is needed here.
        click(inlet, inlet.getString(R.string.sign_in_by_phone));
        Intent toSignIn = Shadows.shadowOf(inlet).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), toSignIn.getComponent().getClassName());
        return Robolectric.buildActivity(SignInActivity.class, toSignIn).setup().get();
    }

    @Test
    public void phoneAndPasswordSignInStoresTheSessionAndOpensMain() throws Exception {
        // An expiry two hours ahead, in seconds since the epoch; it must come back unchanged from
        // the expire_token preference.
        long expire = System.currentTimeMillis() / 1000 + 7200;
        TestServer.respond("/user/login_guest", 200,
                "{\"code\":1,\"data\":{\"ac_token\":\"tok-1\",\"rf_token\":\"rf-1\",\"expire\":" + expire + "}}");
        TestServer.respond("welfare.exchangeUserId", 200, "{\"code\":1,\"data\":{\"userId\":4321}}");
        TestServer.respond("/user/logininfo", 200,
                "{\"code\":1,\"data\":{\"uid\":\"99\",\"phone\":\"13800138000\",\"nick\":\"车主\",\"gold\":\"12\"}}");
        TestServer.respond("welfare.getUserStatsInfo", 200,
                "{\"code\":1,\"data\":{\"welfares\":\"5\",\"orders\":\"2\",\"coins\":\"30\"}}");
        TestServer.respond("welfare.getUserExtension", 200,
                "{\"code\":1,\"data\":{\"extension\":{\"realName\":\"张三\",\"licensePlateNo\":\"京A12345\"}}}");
        TestServer.respond("welfare.getNewMessageCount", 200, "{\"code\":1,\"data\":{\"count\":3}}");

        SignInActivity signIn = openSignIn();
        ((EditText) signIn.findViewById(R.id.editText1)).setText("13800138000");
        ((EditText) signIn.findViewById(R.id.editText2)).setText("secret1");
        click(signIn, signIn.getString(R.string.sign_in));

        TestServer.waitUntil(() -> nextStarted(signIn) != null);
        Intent next = nextStarted(signIn);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the main screen starts a new task, so back from it leaves the app instead of showing the form
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());

        // Username and password are sent exactly as typed.
        TestServer.Request login = TestServer.requestsFor("/user/login_guest").get(0);
        assertEquals("13800138000", login.param("username"));
        assertEquals("secret1", login.param("password"));
        // The user id is exchanged with the typed phone, and the user info is fetched with the
        // token from the sign-in answer.
        assertEquals("13800138000", TestServer.requestsFor("welfare.exchangeUserId").get(0).param("phone"));
        assertEquals("tok-1", TestServer.requestsFor("/user/logininfo").get(0).param("ac_token"));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(signIn);
        // The tokens are stored under their own keys in the default preferences, alongside the
        // session that UserSession reports.
        assertEquals("tok-1", prefs.getString("chelun_ac_token", null));
        assertEquals("rf-1", prefs.getString("chelun_rf_token", null));
        assertEquals(expire, prefs.getLong("expire_token", 0));
        assertTrue(UserSession.isLoggedIn(signIn));
        assertEquals("4321", UserSession.getPref(signIn, UserSession.userIdKey));
        assertEquals("13800138000", UserSession.getUser(signIn).getPhoneNumber());
        // "5" is the welfares value of the stats answer.
        assertEquals("5", UserSession.getPref(signIn, UserSession.welfareAmount));
        // the token prefs file is named after the new token
        assertEquals("4321", signIn.getSharedPreferences("tok-1", 0).getString(UserSession.userIdKey, null));
        // The message count and the licence plate come from later requests, so they are awaited
        // rather than asserted right after the main screen starts.
        TestServer.waitUntil(() -> "3".equals(UserSession.getPref(signIn, UserSession.unreadMessageCount))
                && "京A12345".equals(UserSession.getPref(signIn, UserSession.extensionLicensePlateNo)));
    }

    @Test
    public void signInErrorsStopTheChain() throws Exception {
        SignInActivity signIn = openSignIn();
        // empty fields: a toast, no request
        click(signIn, signIn.getString(R.string.sign_in));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) signIn.findViewById(R.id.editText1)).setText("13800138000");
        click(signIn, signIn.getString(R.string.sign_in));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither local failure may send a sign-in request.
        assertTrue(TestServer.requestsFor("/user/login_guest").isEmpty());

        // a wrong password: the server's message is shown and nothing is stored
        TestServer.respond("/user/login_guest", 200, "{\"code\":3,\"msg\":\"密码错误\"}");
        ((EditText) signIn.findViewById(R.id.editText2)).setText("wrong");
        click(signIn, signIn.getString(R.string.sign_in));
        // The progress dialog hidden again marks the end of the failed request.
        TestServer.waitUntil(() -> !signIn.progressDialog.isShowing());
        // On a non-1 code the server's msg is shown as the toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceManager.getDefaultSharedPreferences(signIn).getString("chelun_ac_token", null));
        // A failed sign-in ends the chain: no token is stored, no user id exchange starts and no
        // screen opens.
        assertTrue(TestServer.requestsFor("welfare.exchangeUserId").isEmpty());
        assertNull(nextStarted(signIn));
    }

    @Test
    public void anAccountWithoutPhoneIsSentToBindOne() throws Exception {
        TestServer.respond("/user/login_guest", 200,
                "{\"code\":1,\"data\":{\"ac_token\":\"tok-2\",\"rf_token\":\"rf-2\",\"expire\":9999999999}}");
        TestServer.respond("welfare.exchangeUserId", 200, "{\"code\":1,\"data\":{\"userId\":7}}");
        // An empty phone string counts as no phone, which routes the account to binding.
        TestServer.respond("/user/logininfo", 200, "{\"code\":1,\"data\":{\"uid\":\"8\",\"phone\":\"\"}}");
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":1,\"data\":{}}");

        SignInActivity signIn = openSignIn();
        ((EditText) signIn.findViewById(R.id.editText1)).setText("weixin_user");
        ((EditText) signIn.findViewById(R.id.editText2)).setText("pw");
        click(signIn, signIn.getString(R.string.sign_in));

        // The sign-in screen finishes before moving on; idling the looper then runs any start
        // posted after that.
        TestServer.waitUntil(() -> signIn.isFinishing());
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(signIn).getNextStartedActivity();
        // A second read must be null: getNextStartedActivity consumes intents, so any further
        // screen, the main one included, would show up here.
        Intent other = Shadows.shadowOf(signIn).getNextStartedActivity();
        assertNull("only the bind-phone screen opens, not " + other, other);
        assertEquals(PhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        // Action 1 is the number screen's bind mode.
        assertEquals(1, next.getIntExtra("action", -1));
    }

    private static Intent nextStarted(Activity activity) {
        // Peeks without consuming, so the caller can still read the same intent afterwards.
        return Shadows.shadowOf(activity).peekNextStartedActivity();
    }
}

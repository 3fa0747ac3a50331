/*
 * Drives the two screens that take an SMS code for a number already checked, ResetPasswordActivity
 * and BindPhoneActivity, against TestServer's canned answers. setUp starts the server, clears the
 * session and answers the code request plus each call of the chain that follows a sign-in, so a
 * test only adds the endpoint its form submits to. Each test opens a screen with the number in the
 * "data" extra and waits for the toast that follows the code request. It then fills the form and
 * follows the recorded requests to the next started screen and the stored session values.
 */
package cn.branonex.chelunwelfare.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Taps.click;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.json.JSONObject;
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
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import testsupport.TestServer;

/** B5 reset the password and B6 bind a phone: the screens the phone-number check opens, each with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeJobTest {
    /**
     * An eleven-digit number; it is the "data" extra of every screen opened here and the phone the
     * server's user info reports by default.
     */
    private static final String PHONE = "13912345678";

    /**
     * Runs before every test, so each one starts from a running server and an empty session.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserSession.clearSession();
        // Opening either screen requests a code at once, so this answer must exist before open()
        // is called.
        TestServer.respondWithStub("/user/getcaptcha");
        // The chain that runs after a successful sign-in or bind; the userId 321 and the welfares
        // count 4 are what the tests later read back from UserSession.
        TestServer.respond("welfare.exchangeUserId", 200, "{\"code\":1,\"data\":{\"userId\":321}}");
        TestServer.respond("/user/logininfo", 200, "{\"code\":1,\"data\":{\"uid\":\"66\",\"phone\":\"" + PHONE + "\",\"nick\":\"车主\"}}");
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":1,\"data\":{\"welfares\":\"4\",\"coins\":\"10\"}}");
        TestServer.respond("welfare.getUserExtension", 200, "{\"code\":1,\"data\":{\"extension\":{\"licensePlateNo\":\"浙A12345\"}}}");
        TestServer.respondWithStub("welfare.getNewMessageCount");
    }

    /** Opened as PhoneCheckCallback opens it, with the number checked. */
    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so the automatic code
        // request has been fired when this returns.
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", PHONE)).setup().get();
    }

    private static Intent waitForNextScreen(Activity activity) {
        // Network answers arrive off the main thread, so the test polls instead of reading the
        // started intent at once.
        TestServer.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later call sees only a screen started
        // after it.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aNewPasswordIsSetWithTheCodeAndTheUserSignedIn() throws Exception {
        // Registered per test, because the two reset tests submit to this endpoint and the bind
        // test never does.
        TestServer.respondWithStub("/user/password_reset");
        TestServer.respond("/user/login_guest", 200,
                "{\"code\":1,\"data\":{\"ac_token\":\"tok-r\",\"rf_token\":\"rf-r\",\"expire\":9999999999}}");
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        // The test waits for the sent-code toast; before it, the code request has not been
        // answered.
        TestServer.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PHONE, TestServer.requestsFor("/user/getcaptcha").get(0).param("phone"));

        // The first tap has both fields empty, so it must stop at the local check on the code and
        // send nothing.
        click(reset, reset.getString(R.string.ok));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.editText1)).setText("2468");
        ((EditText) reset.findViewById(R.id.editText2)).setText("NewPass1");
        // A good submit runs the reset, then a sign-in with the new password, then the sign-in
        // chain from setUp.
        click(reset, reset.getString(R.string.ok));

        Intent main = waitForNextScreen(reset);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Both flags together make the main screen the root of a fresh task, so the reset screen
        // is not left under it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        TestServer.Request request = TestServer.requestsFor("/user/password_reset").get(0);
        assertEquals(PHONE, request.param("phone"));
        assertEquals("2468", request.param("captcha"));
        assertEquals("NewPass1", request.param("password"));
        // The sign-in uses the phone as username and the new password, proving it runs after the
        // reset and not with any old credential.
        TestServer.Request signIn = TestServer.requestsFor("/user/login_guest").get(0);
        assertEquals(PHONE, signIn.param("username"));
        assertEquals("NewPass1", signIn.param("password"));
        assertEquals("tok-r", UserSession.getAcToken(reset));
        // The user id is awaited rather than asserted at once, as it may be stored after the main
        // screen has been started.
        TestServer.waitUntil(() -> "321".equals(UserSession.getPref(reset, UserSession.userIdKey)));
        assertEquals(PHONE, UserSession.getUser(reset).getPhoneNumber());
    }

    @Test
    public void aResetAccountWithoutAStoredPhoneGoesOnToTheNumberScreen() throws Exception {
        TestServer.respondWithStub("/user/password_reset");
        TestServer.respond("/user/login_guest", 200,
                "{\"code\":1,\"data\":{\"ac_token\":\"tok-r\",\"rf_token\":\"rf-r\",\"expire\":9999999999}}");
        // This user-info answer, unlike the one set in setUp, carries no phone, which is what
        // sends the flow to the number screen.
        TestServer.respond("/user/logininfo", 200, "{\"code\":1,\"data\":{\"uid\":\"66\",\"nick\":\"车主\"}}");
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        TestServer.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reset.findViewById(R.id.editText1)).setText("2468");
        ((EditText) reset.findViewById(R.id.editText2)).setText("NewPass1");
        click(reset, reset.getString(R.string.ok));

        Intent next = waitForNextScreen(reset);
        assertEquals(PhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        // Action 1 is the value that, in PhoneNumberCheckTest, leads a free number on to
        // BindPhoneActivity.
        assertEquals(1, next.getIntExtra("action", 0));
        // the number screen stays: the main screen is not started over it
        assertEquals(null, Shadows.shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void aSignedInAccountWithoutPhoneBindsTheNumber() throws Exception {
        // signed in, but the account has no phone (the splash sent the user here)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_access", false).putString("chelun_ac_token", "tok-b")
                .putLong("expire_token", 9999999999L).commit();
        // The stored user has a uid and a nick but no phone, matching a signed-in account that
        // still needs one.
        UserSession.saveUser(RuntimeEnvironment.getApplication(), new JSONObject().put("uid", "66").put("nick", "车主"));
        TestServer.respondWithStub("/user/bind_phone");
        // Unlike the reset tests, the session here already holds token tok-b with a far-future
        // expiry before the screen opens.
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        TestServer.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PHONE, TestServer.requestsFor("/user/getcaptcha").get(0).param("phone"));

        click(bind, bind.getString(R.string.ok));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The empty-code tap must be refused on the device: no bind request reaches the server.
        assertTrue(TestServer.requestsFor("/user/bind_phone").isEmpty());
        ((EditText) bind.findViewById(R.id.editText1)).setText("1357");
        // Only the code is filled in; the bind form takes no password.
        click(bind, bind.getString(R.string.ok));

        Intent main = waitForNextScreen(bind);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        TestServer.Request request = TestServer.requestsFor("/user/bind_phone").get(0);
        assertEquals(PHONE, request.param("phone"));
        assertEquals("1357", request.param("captcha"));
        // The user info after binding is fetched with the token seeded in the preferences, so
        // binding keeps the existing session.
        assertEquals("tok-b", TestServer.requestsFor("/user/logininfo").get(0).param("ac_token"));
        // The user id is exchanged with the bound number, not with anything from the stored user.
        assertEquals(PHONE, TestServer.requestsFor("welfare.exchangeUserId").get(0).param("phone"));
        assertEquals(PHONE, UserSession.getUser(bind).getPhoneNumber());
        assertEquals("321", UserSession.getPref(bind, UserSession.userIdKey));
        // "4" is the welfares value of the stats answer in setUp, showing the whole chain ran
        // after the bind.
        assertEquals("4", UserSession.getPref(bind, UserSession.welfareAmount));
    }
}

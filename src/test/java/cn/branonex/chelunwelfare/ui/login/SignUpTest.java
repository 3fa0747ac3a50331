/*
 * Tests SignUpActivity, which is opened with a number already found free and requests an SMS code
 * for it on opening. Submitting the form checks the code and the password on the device, registers
 * through /user/reg, signs in with the new password and asks for the newcomer gift pack, which
 * leads to SpreeActivity. The code request is rate-limited per number: reopening the screen for
 * the same number sends nothing and keeps the send button disabled.
 */
package cn.branonex.chelunwelfare.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.TestServer;

/** B4: register with an SMS code and a password, then be signed in; its rules: one code a minute, the form's fields. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The code answer is set for every test because each opening of the screen requests a code.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserSession.clearSession();
        TestServer.respond("/user/getcaptcha", 200, "{\"code\":1}");
    }

    /**
     * The number goes in "data", as the number screen passes it on.
     */
    private static SignUpActivity open(String phone) {
        return Robolectric.buildActivity(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class).putExtra("data", phone)).setup().get();
    }

    @Test
    public void aNewAccountIsRegisteredSignedInAndOfferedTheGiftPack() {
        TestServer.respond("/user/reg", 200, "{\"code\":1}");
        TestServer.respond("/user/login_guest", 200,
                "{\"code\":1,\"data\":{\"ac_token\":\"tok-new\",\"rf_token\":\"rf-new\",\"expire\":9999999999}}");
        TestServer.respond("welfare.exchangeUserId", 200, "{\"code\":1,\"data\":{\"userId\":55}}");
        TestServer.respond("/user/logininfo", 200, "{\"code\":1,\"data\":{\"uid\":\"9\",\"phone\":\"13912345678\"}}");
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":1,\"data\":{\"welfares\":\"0\"}}");
        TestServer.respond("welfare.getNewMessageCount", 200, "{\"code\":1,\"data\":{\"count\":0}}");
        // "taken":false makes the gift pack still available, which leads to SpreeActivity and to
        // hasObtainSpree stored as "false".
        TestServer.respond("welfare.getGiftPack", 200,
                "{\"code\":1,\"data\":{\"taken\":false,\"complete\":false,\"pack\":{\"id\":3}}}");
        // as the phone-number screen opens it for a free number
        SignUpActivity screen = open("13912345678");
        ((EditText) screen.findViewById(R.id.editText1)).setText("4321");
        ((EditText) screen.findViewById(R.id.editText2)).setText("Abc123");
        submit(screen);

        TestServer.waitUntil(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SpreeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // signed in with the new account's password
        TestServer.Request login = TestServer.requestsFor("/user/login_guest").get(0);
        assertEquals("13912345678", login.param("username"));
        assertEquals("Abc123", login.param("password"));
        // The gift pack is asked for by the fixed code newer_welcome.
        assertEquals("newer_welcome", TestServer.requestsFor("welfare.getGiftPack").get(0).param("giftCode"));
        assertTrue(UserSession.isLoggedIn(screen));
        assertEquals("tok-new", UserSession.getAcToken(screen));
        assertEquals("55", UserSession.getPref(screen, UserSession.userIdKey));
        assertEquals("false", UserSession.getPref(screen, UserSession.hasObtainSpree));
    }

    @Test
    public void theCodeIsSentOnOpenAndNotAgainWithinAMinute() {
        SignUpActivity first = open("13912345678");
        // One request after the first opening; the send button stays disabled while its minute
        // runs.
        TestServer.waitUntil(() -> TestServer.requestsFor("/user/getcaptcha").size() == 1);
        assertEquals("13912345678", TestServer.requestsFor("/user/getcaptcha").get(0).param("phone"));
        assertFalse(first.sendCodeButton.isEnabled());

        // Reopening for the same number sends no new request and keeps the button disabled.
        SignUpActivity again = open("13912345678");
        assertFalse(again.sendCodeButton.isEnabled());
        // another number has its own minute
        open("13700000000");
        // Reaching two requests, the second for the other number, shows that the repeat above
        // added none.
        TestServer.waitUntil(() -> TestServer.requestsFor("/user/getcaptcha").size() == 2);
        assertEquals("13700000000", TestServer.requestsFor("/user/getcaptcha").get(1).param("phone"));
    }

    @Test
    public void theFormNeedsACodeAndASixToSixteenCharacterAlphanumericPassword() {
        // Code 5 carries a msg, so after the local checks pass the server's message is the toast
        // the test waits for.
        TestServer.respond("/user/reg", 200, "{\"code\":5,\"msg\":\"验证码错误\"}");
        SignUpActivity screen = open("13912345678");
        EditText code = (EditText) screen.findViewById(R.id.editText1);
        EditText password = (EditText) screen.findViewById(R.id.editText2);

        submit(screen);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("4321");
        submit(screen);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Each password is refused on the device: five characters, a space, non-Latin characters,
        // seventeen characters, an underscore.
        for (String bad : new String[] {"abc12", "abc 1234", "密码密码密码", "abcdefgh12345678x", "abc_1234"}) {
            password.setText(bad);
            submit(screen);
            assertEquals(bad, "密码必须为字母或数字，且不能少于6位", ShadowToast.getTextOfLatestToast());
        }
        // No refused form may reach /user/reg.
        assertTrue(TestServer.requestsFor("/user/reg").isEmpty());

        // Six alphanumeric characters, the shortest valid password.
        password.setText("Abc123");
        submit(screen);
        TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.Request reg = TestServer.requestsFor("/user/reg").get(0);
        assertEquals("13912345678", reg.param("phone"));
        // The nick keeps the first three and the last four digits and masks the middle four:
        // 13912345678 becomes 139****5678.
        assertEquals("139****5678", reg.param("nick"));
        assertEquals("4321", reg.param("captcha"));
        assertEquals("Abc123", reg.param("password"));
    }

    private static void submit(SignUpActivity screen) {
        // The submit button is the one labelled with the ok string, found by its text.
        testsupport.Taps.click(screen, screen.getString(R.string.ok));
    }
}

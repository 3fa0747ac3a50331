/*
 * Checks PhoneNumberActivity, which validates a phone number on the device and then asks
 * /user/testphone whether it is free (code 1) or registered (code 14). The "action" extra the
 * screen is opened with decides what each answer does: 0 for sign-up, 1 for binding, 2 for a
 * password reset. Helpers open the screen with an action, tap next and wait for whichever effect
 * comes first, a started screen, a new toast or a new dialog, so one test can walk every action
 * against both answers.
 */
package cn.branonex.chelunwelfare.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.TestServer;

/** B3: enter a phone number; its status on the server chooses sign-up, bind or reset. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberCheckTest {

    /**
     * Runs before each test: a running server, an empty session, and first_access set to false
     * before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserSession.clearSession();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_access", false).commit();
    }

    @Test
    public void aFreeNumberFromTheLandingLeadsToSignUp() {
        // "code":1 is the free answer, which for the sign-up action leads to SignUpActivity.
        TestServer.respond("/user/testphone", 200, "{\"code\":1}");
        SignInletActivity inlet = Robolectric.buildActivity(SignInletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInletActivity.class)).setup().get();
        testsupport.Taps.click(inlet, inlet.getString(R.string.sign_up));
        Intent toPhone = Shadows.shadowOf(inlet).getNextStartedActivity();
        // The landing's sign-up button opens the number screen with action 0; the intent is then
        // reused as-is to build that screen.
        assertEquals(0, toPhone.getIntExtra("action", -1));

        PhoneNumberActivity phone = Robolectric.buildActivity(PhoneNumberActivity.class, toPhone).setup().get();
        ((EditText) phone.findViewById(R.id.editView)).setText("13912345678");
        testsupport.Taps.click(phone, phone.getString(R.string.next_step));

        // The status check goes over the network, so the test polls for the started screen.
        TestServer.waitUntil(() -> Shadows.shadowOf(phone).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(phone).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13912345678", next.getStringExtra("data"));
        assertEquals("13912345678", TestServer.requestsFor("/user/testphone").get(0).param("phone"));
    }

    /** The local format check, then each action against "free" (code 1) and "registered" (14). */
    @Test
    public void numberFormatAndStatusChooseTheNextStep() {
        // Action 0 with no phone extra, so the field starts empty.
        PhoneNumberActivity screen = open(0, null);
        testsupport.Taps.click(screen, screen.getString(R.string.next_step));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Each number fails the format check in its own way: ten digits, twelve digits, a leading
        // 2, a letter, and a plus sign with a country prefix.
        for (String bad : new String[] {"1391234567", "139123456789", "23912345678", "1391234567a", "+8613912345"}) {
            ((EditText) screen.findViewById(R.id.editView)).setText(bad);
            testsupport.Taps.click(screen, screen.getString(R.string.next_step));
            // The bad input is the assertion message, so a failure names the number that got
            // through.
            assertEquals(bad, "手机号码格式错误", ShadowToast.getTextOfLatestToast());
        }
        // Neither the empty nor the malformed numbers may reach the server.
        assertTrue(TestServer.requestsFor("/user/testphone").isEmpty());

        TestServer.respond("/user/testphone", 200, "{\"code\":1}");
        // Free number, action 1: binding goes on to BindPhoneActivity.
        assertEquals(BindPhoneActivity.class.getName(), started(check(1)).getComponent().getClassName());
        // Free number, action 2: nothing starts, since a free number has no password to reset; a
        // toast is shown instead.
        assertNull(started(check(2)));
        assertEquals("该手机号码未被注册", ShadowToast.getTextOfLatestToast());

        TestServer.respond("/user/testphone", 200, "{\"code\":14,\"msg\":\"已注册\"}");
        // Registered number, action 2: the reset screen opens with the number in "data".
        Intent reset = started(check(2));
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13912345678", reset.getStringExtra("data"));
        // Registered number, action 1: the number cannot be bound, so nothing starts and a toast
        // explains why.
        assertNull(started(check(1)));
        assertEquals("该手机号码已被注册，你可以直接登录", ShadowToast.getTextOfLatestToast());
        // Registered number, action 0: sign-up cannot go on, so a dialog is shown instead of a new
        // screen.
        PhoneNumberActivity signUp = check(0);
        assertNull(started(signUp));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // the dialog's button takes the user to sign-in with the number filled in
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The click's work is posted to the main looper, so it is run before the started intent is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent signIn = started(signUp);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("13912345678", signIn.getStringExtra("data"));
        // The number screen finishes itself once it has handed the number to sign-in.
        assertTrue(signUp.isFinishing());
    }

    private static PhoneNumberActivity open(int action, String phone) {
        // The "phone" extra is set only when a number is given; without it the field starts empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneNumberActivity.class).putExtra("action", action);
        if (phone != null) {
            intent.putExtra("phone", phone);
        }
        return Robolectric.buildActivity(PhoneNumberActivity.class, intent).setup().get();
    }

    /** Opens the screen for this action with a good number, taps next and waits for the answer's effect. */
    private static PhoneNumberActivity check(int action) {
        PhoneNumberActivity screen = open(action, "13912345678");
        // The toast count and the latest dialog are captured before the tap, so the wait below
        // reacts only to effects of this tap.
        int toasts = ShadowToast.shownToastCount();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        testsupport.Taps.click(screen, screen.getString(R.string.next_step));
        // Any one of the three outcomes ends the wait; with none of them, waitUntil keeps polling.
        TestServer.waitUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > toasts || ShadowAlertDialog.getLatestAlertDialog() != dialog);
        return screen;
    }

    private static Intent started(PhoneNumberActivity screen) {
        // Consumes the intent, so each screen's started activity can be asserted only once.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }
}

/*
 * Follows the coin centre's certification task to the rules page and its apply button. setUp stubs
 * the check-in, task and apply status routes before any screen is built; the test waits for the
 * coin centre's certify button to show its label, follows the intent it starts into a rules page,
 * and taps the apply button into the form. A RESULT_OK from the form closes the rules page; once
 * the status route answers status 1, a new rules page shows the review label on a disabled button.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.user.FubiActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;
import testsupport.Taps;

/** J8: the coin centre's certification task opens the rules page; with no application the button opens the form, under review it is disabled. */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerCertifyRuleJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // These routes must be answered before FubiActivity is built, since it asks for them as it
        // starts.
        TestServer.respondWithStub("welfare.getCheckInInfo");
        TestServer.respondWithStub("welfare.getUserTaskInfos");
        TestServer.respondWithStub("/auth_user/apply_status");
    }

    @Test
    public void rulesPageOpensTheFormOrShowsTheReview() {
        FubiActivity fubi = Robolectric.buildActivity(FubiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FubiActivity.class)).setup().get();
        Button certify = (Button) fubi.findViewById(R.id.certifyButton);
        // The button gets its label and becomes shown only after the loads return, so both are
        // polled.
        TestServer.waitUntil(() -> certify.getText().toString().equals("去认证") && certify.isShown());
        Taps.click(fubi, "去认证");
        Intent rules = Shadows.shadowOf(fubi).getNextStartedActivity();
        assertEquals(CarOwnerCertifyRuleActivity.class.getName(), rules.getComponent().getClassName());

        CarOwnerCertifyRuleActivity page = Robolectric.buildActivity(CarOwnerCertifyRuleActivity.class, rules).setup().get();
        // Two apply status requests must have arrived by the time the rules page has made its own.
        TestServer.waitUntil(() -> TestServer.requestsFor("/auth_user/apply_status").size() == 2);
        Button apply = (Button) page.findViewById(R.id.button);
        // The button is tapped by its current label, whatever the stubbed status set it to.
        Taps.click(page, apply.getText().toString());
        ShadowActivity.IntentForResult form = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CarOwnerCertifyActivity.class.getName(), form.intent.getComponent().getClassName());
        // The form sent the application: the rules page closes with it.
        Shadows.shadowOf(page).receiveResult(form.intent, Activity.RESULT_OK, null);
        // The form's RESULT_OK makes the rules page finish along with it.
        assertTrue(page.isFinishing());

        // Later apply status requests now get status 1, meaning under review.
        TestServer.respond("/auth_user/apply_status", 200, "{\"code\":1,\"data\":{\"status\":1}}");
        // A fresh rules page is built from the same intent so it loads the new status.
        CarOwnerCertifyRuleActivity again = Robolectric.buildActivity(CarOwnerCertifyRuleActivity.class, rules).setup().get();
        Button waiting = (Button) again.findViewById(R.id.button);
        // getText returns a CharSequence, so contentEquals compares it without converting.
        TestServer.waitUntil(() -> "正在审核中".contentEquals(waiting.getText()));
        assertFalse(waiting.isEnabled());
    }
}

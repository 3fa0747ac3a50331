/*
 * Exercises SignInletActivity, the sign-in landing, as it is opened for an install without a
 * session. One test checks that the landing looks up its cover image through
 * welfare.getPublicVariables and loads it, then that the phone button opens SignInActivity. The
 * other taps the WeChat and Weibo buttons, whose authorisation is answered with a cancel, and
 * checks the landing stays put with no dialog, no new screen and no OAuth request.
 */
package cn.branonex.chelunwelfare.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static testsupport.Taps.click;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.TestServer;

/** B1 the sign-in landing and B7 WeChat / Weibo sign-in, which the share stand-in answers with a cancel. */
@RunWith(RobolectricTestRunner.class)
public class SignInletJobTest {

    /**
     * Runs before each test: a running server and an empty session.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserSession.clearSession();
    }

    /** The landing as the splash opens it for an installed app without a session. */
    private static SignInletActivity openLanding() {
        // A plain intent with no extras.
        return Robolectric.buildActivity(SignInletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInletActivity.class)).setup().get();
    }

    @Test
    public void theLandingLoadsItsCoverAndLeadsToPhoneSignIn() throws Exception {
        TestServer.respondWithStub("welfare.getPublicVariables");
        TestServer.respond("/signin/cover.png", 200, "picture");
        SignInletActivity landing = openLanding();
        // Waiting for the image request shows the landing went from the variables lookup on to
        // loading the cover.
        TestServer.waitUntil(() -> !TestServer.requestsFor("/signin/cover.png").isEmpty());
        // Only the one variable this screen needs is asked for.
        assertEquals("login_cover_pic_url", TestServer.requestsFor("welfare.getPublicVariables").get(0).param("keys"));

        click(landing, landing.getString(R.string.sign_in_by_phone));
        assertEquals(SignInActivity.class.getName(),
                Shadows.shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledWeChatOrWeiboAuthorisationStaysOnTheLanding() {
        SignInletActivity landing = openLanding();
        click(landing, landing.getString(R.string.sign_in_by_weixin));
        // The cancel reaches the screen through the main looper, so it is idled before the toast
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("授权被取消", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be closed again after a cancel, or the landing would stay
        // blocked.
        assertFalse(landing.progressDialog.isShowing());

        // Clears the first toast, so the Weibo assertion cannot pass on WeChat's toast.
        ShadowToast.reset();
        click(landing, landing.getString(R.string.sign_in_by_sina));
        ShadowLooper.idleMainLooper();
        assertEquals("授权被取消", ShadowToast.getTextOfLatestToast());
        assertFalse(landing.progressDialog.isShowing());
        assertNull(Shadows.shadowOf(landing).getNextStartedActivity());
        // A cancelled authorisation must not reach either OAuth endpoint.
        assertEquals(0, TestServer.requestsFor("/oauth/weixin").size() + TestServer.requestsFor("/oauth/sina").size());
    }
}

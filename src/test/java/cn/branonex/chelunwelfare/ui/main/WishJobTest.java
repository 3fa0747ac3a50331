/*
 * Checks the wish page against the test server: it loads the club entry URL from the
 * public-variables reply, refuses an empty wish with a toast and no request, then sends the typed
 * text, stores the new wish count and finishes with RESULT_OK.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;
import testsupport.Taps;

/** F1: make a wish from the home wish panel, and open the wish club page. */
@RunWith(RobolectricTestRunner.class)
public class WishJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void wishIsSentCountedAndTheClubPageOpens() throws Exception {
        TestServer.respondWithStub("welfare.getPublicVariables");
        TestServer.respondWithStub("welfare.makeWish");
        WishActivity wish = Robolectric.buildActivity(WishActivity.class).setup().get();
        // The club panel's visibility is the sign that the public-variables reply has been
        // handled.
        TestServer.waitUntil(() -> wish.houseLayout.getVisibility() == View.VISIBLE);
        // Only the club entry variable is asked for, by its key.
        assertEquals("welfare_club_entry_url", TestServer.requestsFor("welfare.getPublicVariables").get(0).param("keys"));

        wish.houseLayout.performClick();
        // Tapping the panel opens the in-app browser on the URL from that reply.
        Intent club = Shadows.shadowOf(wish).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("http://club.example/wish/index", club.getStringExtra("url"));

        // An empty wish is refused before anything is sent.
        Taps.click(wish, "提交");
        assertEquals("请输入你的愿望", ShadowToast.getTextOfLatestToast());
        // No makeWish request exists yet, so the empty check runs on the device.
        assertTrue(TestServer.requestsFor("welfare.makeWish").isEmpty());

        ((EditText) wish.findViewById(R.id.editText)).setText("想要一套脚垫");
        Taps.click(wish, "提交");
        // The page finishes after the wish reply is handled, which is why the wait is on
        // isFinishing.
        TestServer.waitUntil(wish::isFinishing);
        assertEquals("想要一套脚垫", TestServer.requestsFor("welfare.makeWish").get(0).param("content"));
        // The stored wish count becomes 13 from the handled reply.
        assertEquals("13", UserSession.getPref(wish, UserSession.wishAmount));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(wish).getResultCode());
    }
}

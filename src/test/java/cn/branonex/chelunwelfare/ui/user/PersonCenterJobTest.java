/*
 * Opens another user's profile, passing "u9" as "data" to PersonCenterActivity, and checks the
 * card the server response fills in. It then taps follow, then unfollow, and watches the button
 * label and fan count change. Last, it taps the link that opens the companion app's web page in
 * the in-app browser. Routes are registered before the activity is built, because the profile
 * loads during setup. Each wait keys on view text that only changes once an asynchronous response
 * has been handled.
 */
package cn.branonex.chelunwelfare.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;
import testsupport.Taps;

/** J2/J3: another user's profile shows their card; follow and unfollow change the button and the fan count; "open chelun" falls back to its web page. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterJobTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a running server and a signed-in user.
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void profileShowsTheUserAndFollowsUnfollowsAndOpensChelun() throws Exception {
        // Registered before the screen is built, since the screen requests the profile during
        // setup.
        TestServer.respondWithResource("/user/user_center_base", "user/other_user_center.json");
        TestServer.respondWithStub("/user/friend_add");
        TestServer.respondWithStub("/user/friend_remove");

        // An avatar tap in a forum list: PersonCenterActivity.start(context, uid).
        PersonCenterActivity profile = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class).putExtra("data", "u9")).setup().get();
        // The fans count reading "12" shows the profile response has been applied; every field
        // check after it depends on that.
        TestServer.waitUntil(() -> "12".contentEquals(profile.fansView.getText()));

        // The uid sent to the server is the "data" extra the screen was started with.
        assertEquals("u9", TestServer.requestsFor("/user/user_center_base").get(0).param("uid"));
        assertEquals("8", profile.attentionView.getText().toString());
        assertEquals("京A12345", profile.certifyView.getText().toString());
        assertEquals("3年", profile.drivingAgeView.getText().toString());
        assertEquals("北京", profile.areaView.getText().toString());
        // The grid gets one child view per entry in the response, 3 here.
        assertEquals(3, profile.gridLayout.getChildCount());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.bottomLyout).getVisibility());
        TextView button = (TextView) profile.findViewById(R.id.attentionButton);
        // The button starts on the plain follow label.
        assertEquals("关注", button.getText().toString());

        Taps.click(profile, "关注");
        // The user already follows back: both follow each other now.
        TestServer.waitUntil(() -> "互相关注".contentEquals(button.getText()));
        // The followed user's id goes out as f_uid.
        assertEquals("u9", TestServer.requestsFor("/user/friend_add").get(0).param("f_uid"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13", profile.fansView.getText().toString());

        // The button is tapped by its new label, so unfollowing goes through the same button.
        Taps.click(profile, "互相关注");
        TestServer.waitUntil(() -> "关注".contentEquals(button.getText()));
        assertEquals("u9", TestServer.requestsFor("/user/friend_remove").get(0).param("f_uid"));
        // Unfollowing brings the fan count back from 13 to 12 and the label back to plain follow.
        assertEquals("12", profile.fansView.getText().toString());

        // J3: the companion app is not installed, so its web page opens in the app's browser.
        Taps.click(profile, profile.getString(R.string.open_chelun));
        // The tap starts the in-app browser with the companion app's web address, not the app
        // itself.
        Intent web = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app-maker.example/m/cl/index.html", web.getStringExtra("url"));
    }
}

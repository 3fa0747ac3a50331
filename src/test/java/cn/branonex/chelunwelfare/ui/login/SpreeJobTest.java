/*
 * Drives the sign-up gift pack screen under Robolectric against a local test server whose routes
 * each test answers with canned JSON before the screen opens, because the screen asks for the pack
 * as it starts. openFromSignUp builds the screen and blocks until the title shows the pack name,
 * so later assertions never race the load. One test claims a plain pack and checks the jump home,
 * the toast, the pack code sent and the welfare count stored afterwards. The other reads an unpack
 * pack's goods and invite tip, then reopens on the same response with complete set to true and
 * follows the button to the welfare list.
 */
package cn.branonex.chelunwelfare.ui.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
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
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.ui.user.WelfareListActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** B9: the new-user gift pack, as sign-up opens it (the pack by its code). */
@RunWith(RobolectricTestRunner.class)
public class SpreeJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The user is signed in on the application context before any screen is built, so every
        // screen under test starts with a session.
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * The intent carries no extras. The wait holds until the title view exists and reads 新手大礼包,
     * which is the name in both responses used here; a pack with another name would make the wait
     * never succeed.
     */
    private static SpreeActivity openFromSignUp() {
        SpreeActivity spree = Robolectric.buildActivity(SpreeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpreeActivity.class)).setup().get();
        TestServer.waitUntil(() -> spree.findViewById(R.id.titleView) != null
                && "新手大礼包".equals(((TextView) spree.findViewById(R.id.titleView)).getText().toString()));
        return spree;
    }

    @Test
    public void aPlainPackIsClaimedAndTheUserGoesHome() {
        // Both taken and complete are false, so the screen offers the pack for claiming rather
        // than as taken or finished.
        TestServer.respond("welfare.getGiftPack", 200, "{\"code\":1,\"data\":{\"taken\":false,\"complete\":false,"
                + "\"pack\":{\"detail\":{\"id\":3,\"name\":\"新手大礼包\",\"version\":1,\"descPic\":\"http://img.example/spree/desc.png\"}}}}");
        TestServer.respond("welfare.takeGiftPack", 200, "{\"code\":1,\"data\":{\"result\":1}}");
        // The stats answer carries welfares "8", the value the last wait expects to find stored
        // after the claim.
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":1,\"data\":{\"welfares\":\"8\"}}");
        SpreeActivity spree = openFromSignUp();
        // The pack is asked for by the code newer_welcome, and the obtained flag still reads the
        // string "false" before the claim.
        assertEquals("newer_welcome", TestServer.requestsFor("welfare.getGiftPack").get(0).param("giftCode"));
        assertEquals("false", UserSession.getPref(spree, UserSession.hasObtainSpree));

        testsupport.Taps.click(spree, spree.getString(R.string.spree_obtain));
        // The next screen starts only after the take request is answered, so this waits with peek,
        // which leaves the intent queued, and then consumes it with getNextStartedActivity.
        TestServer.waitUntil(() -> Shadows.shadowOf(spree).peekNextStartedActivity() != null);
        Intent main = Shadows.shadowOf(spree).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly CLEAR_TASK together with NEW_TASK, so the main screen replaces
        // the sign-up stack rather than sitting on top of it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        assertEquals("领取成功，可在我的福袋查看", ShadowToast.getTextOfLatestToast());
        assertEquals("newer_welcome", TestServer.requestsFor("welfare.takeGiftPack").get(0).param("giftCode"));
        // The stats request runs after the claim, so the stored welfare count is polled until it
        // becomes "8" rather than asserted at once.
        TestServer.waitUntil(() -> "8".equals(UserSession.getPref(spree, UserSession.welfareAmount)));
    }

    @Test
    public void anUnpackPackShowsItsGoodsAndOnceCompleteLeadsToMyWelfare() throws Exception {
        TestServer.respondWithStub("welfare.getGiftPack");
        SpreeActivity spree = openFromSignUp();
        TextView first = (TextView) spree.findViewById(R.id.spreeView1).findViewById(R.id.nameView);
        // The first goods slot shows the price and the goods name on two lines.
        assertEquals("￥100\n加油卡", first.getText().toString());
        assertEquals("再邀请1位好友帮你拆，即可领取全部福利", ((TextView) spree.findViewById(R.id.tipView)).getText().toString());
        assertEquals(spree.getString(R.string.register_spree_unpack_weixin),
                ((Button) spree.findViewById(R.id.button)).getText().toString());

        // The same stub file is read from disk with only complete flipped to true, so the second
        // screen sees the same goods but a finished pack.
        TestServer.respond("welfare.getGiftPack", 200, new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/welfare.getGiftPack.json")), "UTF-8")
                .replace("\"complete\":false", "\"complete\":true"));
        SpreeActivity done = openFromSignUp();
        Button button = (Button) done.findViewById(R.id.button);
        assertEquals(done.getString(R.string.register_spree_unpack_complete), button.getText().toString());
        // A completed pack's button opens the welfare list and stores the complete flag as the
        // string "true".
        button.performClick();
        assertEquals(WelfareListActivity.class.getName(),
                Shadows.shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", UserSession.getPref(done, UserSession.hasCompleteSpree));
    }
}

package cn.branonex.chelunwelfare.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.branonex.chelunwelfare.ui.SchemeActivity;
import cn.branonex.chelunwelfare.ui.StartActivity;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumSingleActivity;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import cn.branonex.chelunwelfare.ui.main.MessageListActivity;
import cn.branonex.chelunwelfare.ui.main.WelfareLootActivity;
import cn.branonex.chelunwelfare.ui.user.PersonCenterActivity;
import testsupport.SignedInUser;

/** T4 (a chelunwelfare:// link opens the app's screen), T5 (an opened push) and T6 (the JUMP_APP broadcast). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInUser.signIn(app);
    }

    /** Opens the link as an external VIEW intent does and returns the screen it starts. */
    private Intent open(String url) {
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void schemeLinkOpensTheUserPageOnANewTask() {
        Intent next = open("chelunwelfare://user/detail/open/1001");
        assertEquals(PersonCenterActivity.class.getName(), screen(next));
        assertEquals("1001", next.getStringExtra("data"));
        assertTrue(next.getBooleanExtra("backToHome", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dispatchUrlRoutes() throws Exception {
        Intent next = open("chelunwelfare://module/service/open");
        assertEquals(MainActivity.class.getName(), screen(next));
        assertEquals("service", next.getStringExtra("jump"));

        next = open("chelunwelfare://activity/detail/v2/open/42");
        assertEquals(WelfareLootActivity.class.getName(), screen(next));
        assertEquals(42L, next.getLongExtra("data", 0));

        // a topic page on the API host is re-routed to the native topic, tid cut at '#'
        next = open("http://main.service.example/web/view?tid=77%23top");
        assertEquals(ForumSingleActivity.class.getName(), screen(next));
        assertEquals("77", next.getStringExtra("tag_tiezi_id"));

        next = open("http://other.example/page?x=1");
        assertEquals(BrowserActivity.class.getName(), screen(next));
        assertEquals("http://other.example/page?x=1", next.getStringExtra("url"));
        // the in-app browser keeps other web links (justURL)
        assertEquals(false, PushRouter.dispatchUrl(true, false, app, "http://other.example/page"));

        // an unknown route, and any link when signed out, only launch the app
        assertEquals(StartActivity.class.getName(), screen(open("chelunwelfare://nothing/here")));
        app.getSharedPreferences(SignedInUser.TOKEN, 0).edit().clear().commit();
        assertEquals(StartActivity.class.getName(), screen(open("chelunwelfare://module/service/open")));
    }

    @Test
    public void apiHostPageWithoutATopicOpensInTheBrowser() {
        Intent next = open("http://main.service.example/web/view");
        assertEquals(BrowserActivity.class.getName(), screen(next));
        assertEquals("http://main.service.example/web/view", next.getStringExtra("url"));
    }

    @Test
    public void openedPushRoutesItsLinkPayload() {
        // WelfareApplication registers PushRouter as the push click handler; the user opens a push.
        com.umeng.message.entity.UMessage push = new com.umeng.message.entity.UMessage();
        push.custom = "{\"L\":\"chelunwelfare://seckill/detail/open?secno=7001&itemId=401\"}";
        com.umeng.message.PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, push);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.main.SpikeDetailActivity.class.getName(), screen(next));
        assertEquals(7001L, next.getLongExtra("data", 0));
        assertEquals(401L, next.getLongExtra("itemId", 0));
        assertTrue(next.getBooleanExtra("backToHome", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A push without a link only launches the app.
        push.custom = "{\"T\":\"hello\"}";
        com.umeng.message.PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, push);
        assertEquals(StartActivity.class.getName(), screen(Shadows.shadowOf(app).getNextStartedActivity()));
    }

    private Intent jump(String data) {
        // the manifest receiver, as the system hands it the broadcast
        new JumpIntoAppReciver().onReceive(app, new Intent("cn.branonex.chelunwelfare.action.JUMP_APP").putExtra("data", data));
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void jumpBroadcastRoutesTheLink() throws Exception {
        assertEquals(MessageListActivity.class.getName(), screen(jump("chelunwelfare://message/list/open")));

        // "openApp//x" is repaired to a URI and handed to the system
        Intent next = jump("openApp//shop/1");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("openApp://shop/1", next.getDataString());

        UserSession.clearSession();
        UserSession.removeAcToken(app);
        assertEquals(StartActivity.class.getName(), screen(jump("chelunwelfare://message/list/open")));
    }
}

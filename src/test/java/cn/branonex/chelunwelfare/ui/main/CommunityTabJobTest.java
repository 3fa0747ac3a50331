/*
 * Drives the community tab of the main screen against the test server, answering forum info,
 * pinned topics and the first topic page. It opens the main screen on that tab, finds the topic
 * fragment by tag and waits for the list to show both topics. It then checks the title, the first
 * page's request parameters, the paging cursor and the footer, opens the first topic by its row,
 * and finally removes that topic by local broadcast and checks the list shrinks.
 */
package cn.branonex.chelunwelfare.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.chelun.forum.ForumSingleActivity;
import cn.branonex.chelunwelfare.view.chelun.ForumTextView;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** L1: the community tab of the main screen lists the community forum's topics; a row opens the topic. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void communityTabListsTopicsAndOpensOne() throws Exception {
        // The forum id 4984 is sent as fid when topics are listed, and the name becomes the tab's
        // title.
        TestServer.respond("/forum/info", 200, "{\"code\":1,\"data\":{\"fid\":\"4984\",\"name\":\"车友晒单\"}}");
        // No pinned topics, so the adapter holds only the two topics of the page.
        TestServer.respond("/topic/pin", 200, "{\"code\":1,\"data\":{\"topic\":[]}}");
        TestServer.respondWithResource("/topic/byptime", "forum/topics_page.json");

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jump", "community")).setup().get();
        ShadowLooper.idleMainLooper();
        ForumTopicFragment community = (ForumTopicFragment) main.getSupportFragmentManager()
                .findFragmentByTag("group:" + R.id.radioButton4);
        // The list is shown and filled asynchronously; both conditions are polled together.
        TestServer.waitUntil(() -> community.listView.getVisibility() == View.VISIBLE && community.adapter.getCount() == 2);

        assertEquals("车友晒单", community.titleCheckBox.getText().toString());
        assertEquals("4984", TestServer.requestsFor("/topic/byptime").get(0).param("fid"));
        // Only the first page is sent without pos; the later page would send the cursor checked
        // next.
        assertNull("the first page asks without a cursor", TestServer.requestsFor("/topic/byptime").get(0).param("pos"));
        // The cursor kept for the next page is the id of the page's last topic, "p2".
        assertEquals("p2", community.lastTid);
        // Two topics are less than a page of 20: no "load more" footer stays.
        assertEquals(0, ((ListView) community.listView).getFooterViewsCount());

        ListView list = (ListView) community.listView;
        // The row is built fresh by the adapter; its row_tem view carries the click that opens the
        // topic.
        View row = community.adapter.getView(0, null, list);
        assertEquals("新车提车作业", ((ForumTextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.row_tem).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ForumSingleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("tag_tiezi_id"));
        // The topic screen gets the topic id 501 and the forum id as string extras.
        assertEquals("4984", open.getStringExtra("tag_forum_id"));

        // L13: a topic deleted on its page leaves the tab's list
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("action_topic_remove").putExtra("action_topic_tid", "501"));
        // Idling delivers the remove broadcast; topic 501 leaves the list and one topic remains.
        ShadowLooper.idleMainLooper();
        assertEquals(1, community.adapter.getCount());
    }
}

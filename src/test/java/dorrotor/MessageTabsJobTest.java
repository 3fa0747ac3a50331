/*
 * Robolectric tests of the message centre's tabs. Each test signs in a test user, opens
 * MessageListActivity, selects a tab by its radio button, finds that tab's fragment by class and
 * reads the rows its adapter builds. The system tab is fed from a stub JSON file whose next-page
 * cursor is emptied; the replies and admired tabs are fed from inline JSON. Each test then clicks
 * rows or buttons and reads the component and extras of the next started activity.
 */
package dorrotor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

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
import cn.branonex.chelunwelfare.ui.chelun.forum.SendTopicDialogActivity;
import cn.branonex.chelunwelfare.ui.main.MessageListActivity;
import cn.branonex.chelunwelfare.ui.main.MessageListFragment;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** K2/K3/K4: the message centre's system, "replies to me" and "admired me" tabs list the notices; rows lead to their link, the topic or a reply. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabsJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The signed-in user's token is what the replies request must carry as ac_token.
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    /** The title message icon of the home, activities and services tabs. */
    private static MessageListActivity openMessages() {
        // Opens the message centre from an explicit intent and runs its lifecycle up to resumed.
        return Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get();
    }

    /**
     * Idles the main looper first so that pending fragment transactions have run, then returns the
     * first attached fragment of the given class; when there is none, an AssertionError names the
     * class.
     */
    private static <T> T tab(MessageListActivity messages, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Object f : messages.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list row bound to the first data item (the lists may carry header and footer rows). */
    private static View firstRow(android.widget.ListView list) {
        // Header and footer rows report a negative item view type or a null item, so the first
        // position that passes both checks is the first data row; a list with no data row throws.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0 && adapter.getItem(i) != null) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no rows");
    }

    @Test
    public void systemTabListsMessagesMarksNewOnesAndOpensTheLink() throws Exception {
        // its only page names no next one
        TestServer.respond("welfare.getMessages", 200, new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/server/data/welfare.getMessages.json")), java.nio.charset.StandardCharsets.UTF_8).replace("\"pos\":\"m10\"", "\"pos\":\"\""));
        MessageListActivity messages = openMessages();
        MessageListFragment system = tab(messages, MessageListFragment.class);
        android.widget.ListView list = (android.widget.ListView) system.getView().findViewById(R.id.listView);
        // Four messages come back; the wait polls because the response arrives asynchronously.
        TestServer.waitUntil(() -> list.getAdapter().getCount() == 4);
        // AbsListView has no getter for its scroll listener, so the listener is read from the
        // mOnScrollListener field by reflection.
        android.widget.AbsListView.OnScrollListener paging = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        // First visible 1, 3 visible and 4 in all means the last row is on screen, which is when a
        // paging listener would ask for more once the list goes idle.
        paging.onScroll(list, 1, 3, 4);
        paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Gives a second request 300 ms of real time to appear before the test asserts that only
        // one was sent.
        long settle = System.currentTimeMillis() + 300;
        TestServer.waitUntil(() -> System.currentTimeMillis() > settle);
        assertEquals(1, TestServer.requestsFor("welfare.getMessages").size());

        // The first page is asked for with an empty cursor.
        assertEquals("", TestServer.requestsFor("welfare.getMessages").get(0).param("pos"));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("系统消息", ((TextView) first.findViewById(R.id.titleView)).getText().toString());
        assertEquals("你有一张洗车券即将过期", ((TextView) first.findViewById(R.id.contentView)).getText().toString());
        // Newer than the last message fetched before (id 11): a red dot.
        assertEquals(View.VISIBLE, first.findViewById(R.id.circleView).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("福利小助手", ((TextView) second.findViewById(R.id.titleView)).getText().toString());
        // The second message is not newer than that id, so it shows no dot.
        assertEquals(View.GONE, second.findViewById(R.id.circleView).getVisibility());

        // A row without a link opens nothing; one with the welfare-list link opens that list.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // Row 2 has no link, so no activity was started.
        assertEquals(null, Shadows.shadowOf(messages).getNextStartedActivity());
        list.performItemClick(first, 0, 0);
        Intent open = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(cn.branonex.chelunwelfare.ui.user.WelfareListActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void repliesToMeTabListsRepliesAndOpensTopicOrReply() {
        // The reply stub ties the reply together by its ids: topic 501 in forum 4984, post p7 on
        // floor 5 by user u9, and cursor r2 for the next page.
        TestServer.respond("/notify/remind", 200, "{\"code\":1,\"data\":{\"pos\":\"r2\",\"remind\":[{\"rid\":\"1\","
                + "\"tid\":\"501\",\"pid\":\"p7\",\"uid\":\"u9\",\"ctime\":\"1700000000\","
                + "\"topic\":{\"tid\":\"501\",\"fid\":\"4984\",\"title\":\"新车提车作业\",\"type\":\"0\",\"classify\":\"1\"},"
                + "\"post\":{\"pid\":\"p7\",\"tid\":\"501\",\"uid\":\"u9\",\"oid\":\"5\",\"content\":\"恭喜提车\",\"type\":\"0\"}}],"
                + "\"users\":{\"u9\":{\"uid\":\"u9\",\"nick\":\"回复者\"}},\"forums\":{\"4984\":{\"fid\":\"4984\",\"name\":\"车友晒单\"}}}}");
        MessageListActivity messages = openMessages();
        // The second radio button selects the replies tab.
        messages.findViewById(R.id.radioButton2).performClick();
        DorroTorFragment replies = tab(messages, DorroTorFragment.class);
        // Waits until the single reply is in the list and the loading view is hidden, so the rows
        // are final.
        TestServer.waitUntil(() -> replies.replyList.size() == 1 && replies.loadingView.getVisibility() == View.GONE);

        assertEquals(SignedInUser.TOKEN, TestServer.requestsFor("/notify/remind").get(0).param("ac_token"));
        // The next-page cursor is taken from the response's pos.
        assertEquals("r2", replies.cursor);
        View row = firstRow(replies.listView);
        // The row's title is the topic title after a fixed prefix, its content is the reply text,
        // and its left label is the forum name found through fid 4984.
        assertEquals("回复我的：新车提车作业", ((TextView) row.findViewById(R.id.reply_other)).getText().toString());
        assertEquals("恭喜提车", ((TextView) row.findViewById(R.id.my_content)).getText().toString());
        assertEquals("车友晒单", ((TextView) row.findViewById(R.id.left_tv)).getText().toString());

        // The reply button answers that floor.
        TextView replyButton = (TextView) row.findViewById(R.id.right_one_tv);
        assertEquals("回复", replyButton.getText().toString());
        replyButton.performClick();
        Intent reply = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(SendTopicDialogActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("501", reply.getStringExtra("tag_send_dialog_topics"));
        assertEquals("p7", reply.getStringExtra("tag_send_dialog_quote_id"));
        // The tip names the floor from the post's oid, 5.
        assertEquals("回复5楼", reply.getStringExtra("tag_send_dialog_tips_msg"));

        // The row opens the topic at the reply.
        row.performClick();
        Intent topic = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(ForumSingleActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("501", topic.getStringExtra("tag_tiezi_id"));
        // The topic opens with its id, the floor and the reply id, which point it at that reply.
        assertEquals("5", topic.getStringExtra("TAG_LC_ID"));
        assertEquals("p7", topic.getStringExtra("tag_reply_id"));
        // Opening the topic also sets the message centre's result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(messages).getResultCode());
    }

    @Test
    public void admiredMeTabListsAdmirersAndOpensTheTopic() {
        // A null pos leaves no next page; the single admire entry points at topic 502 and user u3.
        TestServer.respond("/notify/topic_admire", 200, "{\"code\":1,\"data\":{\"pos\":null,\"admire_list\":["
                + "{\"admire_uid\":\"u3\",\"tid\":\"502\",\"ctime\":\"1700000000\"}],"
                + "\"users\":{\"u3\":{\"uid\":\"u3\",\"nick\":\"点赞者\"}},"
                + "\"topics\":{\"502\":{\"tid\":\"502\",\"title\":\"保养经验分享\",\"forum_name\":\"车友晒单\",\"type\":\"0\"}}}}");
        MessageListActivity messages = openMessages();
        // The third radio button selects the admired tab.
        messages.findViewById(R.id.radioButton3).performClick();
        AdmireMeFragment admired = tab(messages, AdmireMeFragment.class);
        TestServer.waitUntil(() -> admired.admireList.size() == 1);

        View row = firstRow(admired.listView);
        assertEquals("保养经验分享", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("车友晒单", ((TextView) row.findViewById(R.id.left_tv)).getText().toString());
        // The click target is the row_tem view inside the row, not the row itself.
        row.findViewById(R.id.row_tem).performClick();
        Intent topic = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(ForumSingleActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("502", topic.getStringExtra("tag_tiezi_id"));
    }
}

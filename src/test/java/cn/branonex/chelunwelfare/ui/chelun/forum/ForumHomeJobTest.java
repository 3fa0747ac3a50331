/*
 * Checks the forum home screen and the manager reminder it sets. The first test answers the
 * forum-info, pinned-topic and topic-page endpoints and opens ForumMainAreaActivity for forum
 * 4984. It waits for ForumTopicListFragment to fill its adapter and pinned container, then checks
 * that the composer intent from onClickEditTv carries the forum id, the name and request type 1.
 * The second test opens the same screen twice: once as the plain signed-in user, then after saving
 * a user with admin_type 1. It then reads the alarm and the stored time that only the second
 * opening sets.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;
import cn.branonex.chelunwelfare.view.chelun.ForumTextView;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * L2: the forum home shows the forum, its pinned topics and a page of topics; "post" opens the composer for this forum.
 * L15: a forum manager who opens it gets the inactivity reminder set two days ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void forumHomeListsPinnedAndLatestTopicsAndOpensTheComposer() throws Exception {
        TestServer.respond("/forum/info", 200, "{\"code\":1,\"data\":{\"fid\":\"4984\",\"name\":\"车友晒单\",\"car_type\":0}}");
        TestServer.respond("/topic/pin", 200, "{\"code\":1,\"data\":{\"topic\":["
                + "{\"tid\":\"400\",\"fid\":\"4984\",\"title\":\"版规\",\"uid\":\"u1\",\"type\":\"1\"}]}}");
        TestServer.respondWithResource("/topic/byptime", "forum/topics_page.json");

        // PushRouter topic/list/open: the community forum's home.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForumMainAreaActivity.class)
                .putExtra("tag_forum_model_main", "4984");
        ForumMainAreaActivity forum = Robolectric.buildActivity(ForumMainAreaActivity.class, open).setup().get();
        // The list fragment is looked up in the activity's container so that its adapter and
        // pinned-topic container can be polled.
        ForumTopicListFragment list = (ForumTopicListFragment) forum.getSupportFragmentManager().findFragmentById(R.id.container);
        // A topicAdapter count of 2 comes from the topics_page.json answer. The three conditions
        // together mean the page, the forum and the pinned topics have all arrived.
        TestServer.waitUntil(() -> list.topicAdapter.getCount() == 2 && list.getForumModel() != null
                && list.tiebaMainInfosContainer.getChildCount() > 0);

        assertEquals("4984", TestServer.requestsFor("/topic/byptime").get(0).param("fid"));
        assertEquals("新车提车作业", ((ForumTopicModel) list.topicAdapter.getItem(0)).getTitle());
        // Child 0 of the pinned container is the single pinned topic. Its text only has to end
        // with the title, which leaves room for a prefix.
        ForumTextView pinned = (ForumTextView) list.tiebaMainInfosContainer.getChildAt(0);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        assertEquals(true, pinned.getText().toString().endsWith("版规"));

        // onClickEditTv is called directly with the container view, and the composer intent must
        // carry the forum loaded above.
        forum.onClickEditTv(forum.findViewById(R.id.container));
        Intent compose = Shadows.shadowOf(forum).getNextStartedActivity();
        assertEquals(ForumSendTopicActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("4984", compose.getStringExtra("tag_forum_id"));
        assertEquals("车友晒单", compose.getStringExtra("tag_topic_name"));
        // The read defaults to 0, so a result of 1 proves the extra was set.
        assertEquals(1, compose.getIntExtra("tag_req_type", 0));
    }

    @Test
    public void openingTheForumAsAManagerSetsTheInactivityReminder() throws Exception {
        TestServer.respondWithStub("/forum/info");
        TestServer.respondWithStub("/topic/pin");
        TestServer.respondWithStub("/topic/byptime");
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAlarmManager alarms = Shadows.shadowOf(
                (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        Intent open = new Intent(app, ForumMainAreaActivity.class).putExtra("tag_forum_model_main", "4984");

        // A reader is not reminded.
        Robolectric.buildActivity(ForumMainAreaActivity.class, open).setup();
        // peekNextScheduledAlarm gives null when nothing is scheduled, so opening the forum as a
        // reader schedules no alarm.
        org.junit.Assert.assertNull(alarms.peekNextScheduledAlarm());

        // Saving the session user again with admin_type 1 makes the same uid a manager for the
        // next opening.
        cn.branonex.chelunwelfare.app.UserSession.saveUser(app, new org.json.JSONObject().put("uid", "1001")
                .put("phone", SignedInUser.PHONE).put("nick", "测试车主").put("admin_type", "1"));
        // before is taken just ahead of the second opening, which gives a lower bound for the
        // stored timestamp.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(ForumMainAreaActivity.class, open).setup();
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long stored = app.getSharedPreferences("chelun_common_status", 0).getLong("manager_awake_tips", 0);
        org.junit.Assert.assertTrue(stored >= before);
        // 2 * 86400000 ms is two days. For example, a stored time of 1,000 gives a first trigger
        // at 172,801,000, and the alarm repeats every 172,800,000 ms.
        assertEquals(stored + 2 * 86400000L, alarm.getTriggerAtMs());
        assertEquals(2 * 86400000L, alarm.getIntervalMs());
        // The alarm's PendingIntent is unwrapped through its shadow to check the broadcast action
        // and that AlarmReceiver is the target.
        Intent fires = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals("bar_manager_alarm_receiver", fires.getAction());
        assertEquals(cn.branonex.chelunwelfare.app.AlarmReceiver.class.getName(), fires.getComponent().getClassName());
    }
}

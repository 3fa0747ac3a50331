/*
 * Exercises the forum topic composer, its draft store and the topic submit service together. setUp
 * clears two static fields by reflection before any test reaches the draft store. The first test
 * leaves the composer by the toolbar back arrow and reads the kept draft (state 32) through
 * DraftDao. It then reopens the composer to see the text restored, sends it, and lets
 * ServiceSubmitTopic publish it. The second test sends a topic the server refuses and finds it in
 * ForumDraftActivity with state 8. There a blank edit is rejected and a corrected one is sent
 * again.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import app.database.DraftDao;
import app.database.DraftDbHelper;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import testsupport.SignedInUser;
import testsupport.TestServer;

/**
 * L6/L9/L10: a new topic left unsent is kept as a draft and comes back on the next open; sending queues it and the
 * submit service publishes it; a topic the forum refused waits in the drafts box, where it is edited and sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumComposeDraftJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // The draft store is a process-wide singleton; each test has a new application and data dir.
        for (Field f : new Field[] {WelfareApplication.class.getDeclaredField("shareManager"),
                DraftDbHelper.class.getDeclaredField("instance")}) {
            // setAccessible lets the reflective write through whatever access the fields declare,
            // and the null target in set addresses the static field itself.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The forum screen's post button: ForumSendTopicActivity.start for the community forum. */
    private static Intent composeIntent() {
        // A bare Activity acts as the caller, so the Intent that start builds can be taken from
        // its shadow instead of being launched.
        Activity forum = Robolectric.buildActivity(Activity.class).setup().get();
        // Forum id 4984 and name 车友晒单 passed here are what the kept draft later reports as fid and
        // bname.
        ForumSendTopicActivity.start(forum, "4984", "车友晒单", 0, ForumSendTopicActivity.DEFAULT_TOPIC_TYPE);
        return Shadows.shadowOf(forum).getNextStartedActivity();
    }

    /** The toolbar's back arrow (BaseActivity.initNavigation). */
    private static boolean tapBackArrow(android.view.View view) {
        // The first ImageButton found depth-first is the one clicked. On the toolbar that is taken
        // to be the navigation arrow, so another ImageButton placed ahead of it would be tapped
        // instead.
        if (view instanceof android.widget.ImageButton) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapBackArrow(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        // A leaf that is not an ImageButton, or a group with none inside, yields false, which the
        // caller turns into the failed "back arrow" assert.
        return false;
    }

    @Test
    public void leavingKeepsADraftThatTheNextComposeRestoresAndSendQueues() {
        ActivityController<ForumSendTopicActivity> first = Robolectric.buildActivity(ForumSendTopicActivity.class, composeIntent()).setup();
        ((EditText) first.get().findViewById(R.id.topic_content)).setText("周末自驾游路线推荐");
        assertTrue("back arrow", tapBackArrow(first.get().getToolbar()));
        // The draft lookups below run only after the composer has closed, which is when the unsent
        // text is expected to have been kept.
        assertTrue(first.get().isFinishing());

        DraftDao drafts = WelfareApplication.getShareManager();
        // getLatestDraftByType(1) finds the kept topic. After the send the same call returns null,
        // so it reports only rows still in the kept state, not queued ones.
        ForumDraftModel kept = drafts.getLatestDraftByType(1);
        assertEquals("周末自驾游路线推荐", kept.getContent());
        assertEquals("4984", kept.getFid());
        assertEquals("车友晒单", kept.getBname());
        assertEquals(32, kept.getState());
        // listDrafts(-1, uid) is the drafts-box query. It leaves out the state-32 row here, yet
        // later returns the queued state-1 row and the refused state-8 row.
        assertEquals("an unsent draft is not in the drafts box", 0, drafts.listDrafts(-1, kept.getUid()).size());

        // A second composer for the same forum must restore the kept text as it is created.
        ForumSendTopicActivity second = Robolectric.buildActivity(ForumSendTopicActivity.class, composeIntent()).setup().get();
        EditText content = (EditText) second.findViewById(R.id.topic_content);
        assertEquals("周末自驾游路线推荐", content.getText().toString());

        content.setText("周末自驾游路线推荐：京承高速");
        // performIdentifierAction on menu_ok_btn runs the send action the same way a tap on the
        // toolbar's OK item does.
        second.getToolbar().getMenu().performIdentifierAction(R.id.menu_ok_btn, 0);

        assertTrue(second.isFinishing());
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceSubmitTopic.class.getName(), service.getComponent().getClassName());
        assertNull("the same draft row is sent, no second one", drafts.getLatestDraftByType(1));
        // Sending updates the kept row in place: the did stays the same, the state moves from 32
        // to 1, and the content becomes the edited text.
        List<ForumDraftModel> queued = drafts.listDrafts(-1, kept.getUid());
        assertEquals(1, queued.size());
        assertEquals(kept.getDid(), queued.get(0).getDid());
        assertEquals(1, queued.get(0).getState());
        assertEquals("周末自驾游路线推荐：京承高速", queued.get(0).getContent());

        // L10: the submit service publishes the queued draft and drops it once the forum accepts it.
        TestServer.respond("/topic/newtopic", 200, "{\"code\":1,\"data\":{\"topic\":{\"tid\":\"777\",\"fid\":\"4984\"},"
                + "\"ex_info\":{\"user\":{\"uid\":\"1001\"}}}}");
        // startCommand(0, 1) delivers the captured intent with no flags and start id 1.
        Robolectric.buildService(ServiceSubmitTopic.class, service).create().startCommand(0, 1);
        // The draft row disappearing is the sign that the accepted answer was handled. Only then
        // are the recorded request's parameters read.
        TestServer.waitUntil(() -> drafts.getDraft(kept.getDid()) == null);
        TestServer.Request published = TestServer.requestsFor("/topic/newtopic").get(0);
        assertEquals("4984", published.param("fid"));
        assertEquals("周末自驾游路线推荐：京承高速", published.param("content"));
        // An empty drafts box confirms that no row in any state is left for this user.
        assertEquals(0, drafts.listDrafts(-1, kept.getUid()).size());
    }

    @Test
    public void aRefusedTopicIsEditedFromTheDraftsBoxAndSentAgain() {
        ForumSendTopicActivity compose = Robolectric.buildActivity(ForumSendTopicActivity.class, composeIntent()).setup().get();
        ((EditText) compose.findViewById(R.id.topic_content)).setText("求推荐靠谱的保养店");
        compose.getToolbar().getMenu().performIdentifierAction(R.id.menu_ok_btn, 0);
        // The refusal answer is registered before the service starts, so the service's call to
        // /topic/newtopic gets code 2.
        TestServer.respond("/topic/newtopic", 200, "{\"code\":2,\"msg\":\"发帖太频繁\"}");
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ServiceSubmitTopic.class, service).create().startCommand(0, 1);
        DraftDao drafts = WelfareApplication.getShareManager();
        // State 8 marks the refused send. The drafts are stored under uid 1001, the signed-in
        // user's id.
        TestServer.waitUntil(() -> drafts.listDrafts(-1, "1001").size() == 1 && drafts.listDrafts(-1, "1001").get(0).getState() == 8);

        // The failed-send notification opens the drafts box; the refused topic is its row.
        ForumDraftActivity box = Robolectric.buildActivity(ForumDraftActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) box.findViewById(R.id.draft_list);
        // idleMainLooper lets the list, filled after setup, lay out its rows before getChildCount
        // is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        // The row title puts 话题: in front of the topic draft's content.
        assertEquals("话题:求推荐靠谱的保养店",
                ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.draft_title)).getText().toString());
        ForumSendTopicActivity editor = editFirstRow(box, list);
        EditText content = (EditText) editor.findViewById(R.id.topic_content);
        assertEquals("求推荐靠谱的保养店", content.getText().toString());
        // A single space counts as empty content: the composer shows 内容不能为空 and starts no service.
        content.setText(" ");
        editor.getToolbar().getMenu().performIdentifierAction(R.id.menu_ok_btn, 0);
        assertEquals("内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // getNextStartedService takes services off a queue, so the earlier calls have already
        // removed the first start and null here means no new one.
        assertNull("nothing is sent", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // The rejected editor stays open, and a fresh editor is opened from the same row, which
        // still holds the refused draft.
        editor = editFirstRow(box, list);
        ((EditText) editor.findViewById(R.id.topic_content)).setText("求推荐北京靠谱的保养店");
        editor.getToolbar().getMenu().performIdentifierAction(R.id.menu_ok_btn, 0);
        assertTrue(editor.isFinishing());
        TestServer.respond("/topic/newtopic", 200, "{\"code\":1,\"data\":{\"topic\":{\"tid\":\"778\",\"fid\":\"4984\"},"
                + "\"ex_info\":{\"user\":{\"uid\":\"1001\"}}}}");
        Intent again = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Start id 2 keeps this delivery distinct from the first one.
        Robolectric.buildService(ServiceSubmitTopic.class, again).create().startCommand(0, 2);
        // An empty box for 1001 means the resent draft was accepted and dropped.
        TestServer.waitUntil(() -> drafts.listDrafts(-1, "1001").isEmpty());
        List<TestServer.Request> sent = TestServer.requestsFor("/topic/newtopic");
        // The last recorded request is the resend. The refused request is still at index 0.
        assertEquals("求推荐北京靠谱的保养店", sent.get(sent.size() - 1).param("content"));
    }

    /** Taps the drafts box's first row: a failed draft opens in the editor (startFromDraft). */
    private static ForumSendTopicActivity editFirstRow(ForumDraftActivity box, android.widget.ListView list) {
        // Clicking the first child with position 0 and that position's item id acts like a tap on
        // the first row.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // The editor is started for a result, so its intent comes from the for-result queue rather
        // than from getNextStartedActivity.
        Intent edit = Shadows.shadowOf(box).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ForumSendTopicActivity.class, edit).setup().get();
    }
}

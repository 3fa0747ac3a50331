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

/** L2: the forum home shows the forum, its pinned topics and a page of topics; "post" opens the composer for this forum. */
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
        ForumTopicListFragment list = (ForumTopicListFragment) forum.getSupportFragmentManager().findFragmentById(R.id.container);
        TestServer.waitUntil(() -> list.topicAdapter.getCount() == 2 && list.getForumModel() != null
                && list.tiebaMainInfosContainer.getChildCount() > 0);

        assertEquals("4984", TestServer.requestsFor("/topic/byptime").get(0).param("fid"));
        assertEquals("新车提车作业", ((ForumTopicModel) list.topicAdapter.getItem(0)).getTitle());
        ForumTextView pinned = (ForumTextView) list.tiebaMainInfosContainer.getChildAt(0);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        assertEquals(true, pinned.getText().toString().endsWith("版规"));

        forum.onClickEditTv(forum.findViewById(R.id.container));
        Intent compose = Shadows.shadowOf(forum).getNextStartedActivity();
        assertEquals(ForumSendTopicActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("4984", compose.getStringExtra("tag_forum_id"));
        assertEquals("车友晒单", compose.getStringExtra("tag_topic_name"));
        assertEquals(1, compose.getIntExtra("tag_req_type", 0));
    }
}

/*
 * Checks the topic admirers list against stubbed server replies. The activity requests admirers
 * for topic 501. Each row's follow icon sends an add-friend or remove-friend request, and the
 * reply updates that row's model and the session's stored following total. Loading and replies are
 * asynchronous, so each step polls with TestServer.waitUntil before asserting. The row helper
 * reads view holders from freshly built row views rather than from on-screen children.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** L4/L15: a topic's admirers are listed; the reader follows one and unfollows another from the list. */
@RunWith(RobolectricTestRunner.class)
public class TopicZanListJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    private static UserListAdapter.UserViewHolder row(TopicZanListActivity list, int index) {
        // Passing null as convertView makes the adapter inflate a new row on every call. The
        // holder returned is the one the adapter binds to that position's item, read back from the
        // view's tag.
        return (UserListAdapter.UserViewHolder) list.adapter.getView(index, null, list.listView).getTag();
    }

    @Test
    public void admirersAreListedAndFollowedOrUnfollowed() throws Exception {
        TestServer.respondWithStub("/topic/get_admire_list");
        TestServer.respondWithStub("/user/friend_add");
        TestServer.respondWithStub("/user/friend_remove");

        // TopicZanListOpener: the topic's admirers row.
        TopicZanListActivity list = Robolectric.buildActivity(TopicZanListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicZanListActivity.class).putExtra("tag_forum_id", "501")).setup().get();
        // Polls until all three admirers are bound and the list has been made visible.
        TestServer.waitUntil(() -> list.adapter.getCount() == 3 && list.listView.getVisibility() == View.VISIBLE);
        assertEquals("501", TestServer.requestsFor("/topic/get_admire_list").get(0).param("tid"));
        assertEquals("小李", row(list, 0).nameText.getText().toString());
        // No follow button on the reader's own row.
        assertEquals(View.GONE, row(list, 2).careIcon.getVisibility());

        row(list, 0).careIcon.performClick();
        // The adapter item is the model object the follow reply changes, so polling its following
        // flag observes the reply's effect.
        UserInfo li = list.adapter.getItem(0);
        TestServer.waitUntil(() -> li.getIs_following() == 1);
        assertEquals("u2", TestServer.requestsFor("/user/friend_add").get(0).param("f_uid"));
        // Following row 0 raises that user's follower total to 5. It also sets the stored
        // following total to 1 and raises the changed flag in the session preferences.
        assertEquals("5", li.getFollower_total());
        assertEquals("1", UserSession.getPref(list, UserSession.prefsFollowingTotal));
        assertTrue(UserSession.getPrefs(list).getBoolean(UserSession.prefsFollowingTotalChanged, false));

        row(list, 1).careIcon.performClick();
        UserInfo replier = list.adapter.getItem(1);
        // Unfollowing row 1 sets that user's follower total to 8 and lowers the stored following
        // total from 1 back to 0.
        TestServer.waitUntil(() -> replier.getIs_following() == 0);
        assertEquals("u9", TestServer.requestsFor("/user/friend_remove").get(0).param("f_uid"));
        assertEquals("8", replier.getFollower_total());
        assertEquals("0", UserSession.getPref(list, UserSession.prefsFollowingTotal));
    }
}

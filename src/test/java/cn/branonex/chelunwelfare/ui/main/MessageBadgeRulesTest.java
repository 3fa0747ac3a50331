/*
 * Writes unread counts into the user preferences before MessageListActivity starts, then checks
 * that the three tab badges show them. A count of 0 hides its badge, a count above 99 shows 99,
 * and opening a tab hides only that tab's badge.
 */
package cn.branonex.chelunwelfare.ui.main;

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

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** K1 badges: the three message tabs show their unread counts (capped at 99, hidden at 0); opening a tab clears its badge. */
@RunWith(RobolectricTestRunner.class)
public class MessageBadgeRulesTest {

    /**
     * Each test gets a running test server and a signed-in user before the message screen is
     * built.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tabBadgesShowStoredCountsAndClearWhenOpened() {
        // commit() writes synchronously, so the counts are stored before the activity reads them
        // in setup. The new-message count is written as a string and the others as ints, matching
        // how they are read.
        UserSession.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString(UserSession.newMsgCount, "0")
                .putInt(UserSession.dorroTorMessage, 150)
                .putInt(UserSession.praiseMeMessage, 7).commit();
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get();
        TextView system = messages.findViewById(R.id.redPointView1);
        TextView replies = messages.findViewById(R.id.redPointView2);
        TextView admires = messages.findViewById(R.id.redPointView3);

        // The system badge reads the count "0", so it is gone rather than showing zero.
        assertEquals(View.GONE, system.getVisibility());
        assertEquals(View.VISIBLE, replies.getVisibility());
        // 150 replies are shown as "99"; the 7 admires are below the cap and shown as they are.
        assertEquals("99", replies.getText().toString());
        assertEquals("7", admires.getText().toString());

        // The third radio button moves the pager to page index 2, which clears only the admires
        // badge, so the replies badge stays visible.
        messages.findViewById(R.id.radioButton3).performClick();
        assertEquals(2, messages.viewPager.getCurrentItem());
        assertEquals(View.GONE, admires.getVisibility());
        assertEquals(View.VISIBLE, replies.getVisibility());
    }
}

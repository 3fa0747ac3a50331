/*
 * Checks PostValidator and TopicPermissions. Each validation call returns a boolean and, when it
 * rejects, shows a toast. ShadowToast reads that text back, so a false result can be followed by
 * the message it showed. The moderation test first checks role and right pairs. It then stores a
 * user with an admin_type in UserSession and asks which levels that user may manage, clearing the
 * session before and after.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.Media;

/** Validation rules of app.store: what a post or reply may be sent with, and who may moderate. */
@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {
    /**
     * The Robolectric application, passed as the context the toasts are shown from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds inputs at a boundary length: repeat("a", 6001) is half a character past the 3000
     * limit.
     */
    private static String repeat(String s, int n) {
        return String.join("", Collections.nCopies(n, s));
    }

    @Test
    public void postAndReplyValidation() {
        assertTrue(PostValidator.validateContent(app, "t", "有内容"));
        // Whitespace alone counts as empty content.
        assertFalse(PostValidator.validateContent(app, "t", "   "));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // letters and digits count half: 6000 of them are 3000 characters, one more is too long
        assertTrue(PostValidator.validateContent(app, "t", repeat("a", 6000)));
        // 6001 letters count as 3000.5 characters, which is over the limit.
        assertFalse(PostValidator.validateContent(app, "t", repeat("a", 6001)));
        assertEquals("内容不能多于3000个字", ShadowToast.getTextOfLatestToast());
        // A Chinese character counts as a whole one, so 3001 of them are over 3000.
        assertFalse(PostValidator.validateContent(app, "t", repeat("中", 3001)));

        // a reply needs text, an image or a voice
        assertTrue(PostValidator.validateReply(app, "", Arrays.asList("/sdcard/a.jpg"), null));
        // A Media object alone is enough, with null text and no image list.
        assertTrue(PostValidator.validateReply(app, null, null, new Media()));
        assertFalse(PostValidator.validateReply(app, "", null, null));
        assertEquals("回复内容为（文字、图片、语音)中至少一种", ShadowToast.getTextOfLatestToast());
        // Text made only of blanks gets its own message, distinct from missing text.
        assertFalse(PostValidator.validateReply(app, "  ", null, null));
        assertEquals("回复内容不能全为空字符", ShadowToast.getTextOfLatestToast());
        // Replies share the 3000-character limit but have their own message.
        assertFalse(PostValidator.validateReply(app, repeat("中", 3001), null, null));
        assertEquals("回复内容不能多于3000个字", ShadowToast.getTextOfLatestToast());

        // topic type bits
        assertTrue(PostValidator.isMediaTopic("288"));
        assertTrue(PostValidator.isVoiceTopic("288"));
        assertFalse(PostValidator.isMediaTopic("32"));
    }

    @Test
    public void moderationRights() throws Exception {
        // forum manager (role 1) with the delete (8) or lock-up (16) right
        assertTrue(TopicPermissions.canModerate(1, 8));
        // Rights are bit flags: 16 | 2 passes because the 16 bit is set, while 4 alone holds
        // neither 8 nor 16.
        assertTrue(TopicPermissions.canModerate(1, 16 | 2));
        assertFalse(TopicPermissions.canModerate(1, 4));
        // Role 4 is refused even with both rights.
        assertFalse(TopicPermissions.canModerate(4, 8 | 16));

        // Cleared first, so a user left signed in by another test cannot decide the result.
        UserSession.clearSession();
        UserSession.saveUser(app, new JSONObject().put("uid", "1").put("admin_type", "2"));
        assertTrue(TopicPermissions.isAdmin(app));
        assertTrue(TopicPermissions.canManage(app, 3));
        // admin_type 2 may manage level 3, but admin_type 3 may not, although it may still manage
        // level 1.
        UserSession.saveUser(app, new JSONObject().put("uid", "1").put("admin_type", "3"));
        assertFalse(TopicPermissions.canManage(app, 3));
        assertTrue(TopicPermissions.canManage(app, 1));
        // Cleared again so later tests start without this user.
        UserSession.clearSession();
    }
}

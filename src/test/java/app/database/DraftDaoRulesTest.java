/*
 * Exercises DraftDao against a Robolectric application. Setup clears the helper singleton by
 * reflection and then builds the DAO, so the helper is created again for the current test. The
 * draft builder fills every column with values derived from the content string, and the checker
 * rebuilds the expected values from that same string. One test spreads four drafts across two
 * users, states and types to show which query returns which draft. The other follows a draft's
 * images from insertion through upload to deletion together with the draft.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;

/** Forum draft storage (L5–L10): which drafts the drafts box and the composer see, every field read back, and draft images. */
@RunWith(RobolectricTestRunner.class)
public class DraftDaoRulesTest {

    /**
     * Rebuilt before every test, after the helper singleton has been cleared.
     */
    private DraftDao dao;

    @Before
    public void setUp() throws Exception {
        // The helper is a process-wide singleton; each test has a new application and data dir.
        Field instance = DraftDbHelper.class.getDeclaredField("instance");
        // setAccessible lets reflection write the field whatever its access; set(null, null) works
        // because the field is static, and it drops the cached helper.
        instance.setAccessible(true);
        instance.set(null, null);
        // Constructed only after the reset, against this test's application.
        dao = new DraftDao(RuntimeEnvironment.getApplication());
    }

    /**
     * Only uid, state, type, time and content vary; the rest is fixed or built from content, so
     * content "待发" gives voice path "/voice/待发.amr" and auth id "a-待发".
     */
    private static ForumDraftModel draft(String uid, int state, int type, long ctime, String content) {
        ForumDraftModel d = new ForumDraftModel();
        d.setUid(uid);
        d.setState(state);
        d.setStype(type);
        d.setCtime(ctime);
        d.setContent(content);
        d.setTitle("标题" + content);
        d.setFid("4984");
        d.setTid("501");
        d.setQuote(3);
        d.setBname("车友晒单");
        d.setVoicePath("/voice/" + content + ".amr");
        d.setVoiceSec(12);
        d.setTagId("t9");
        d.setPub(1);
        d.setAuthId("a-" + content);
        return d;
    }

    /**
     * Compares only the columns listed; fid, tid, quote, type, time and tag are not checked here,
     * and callers check the tag separately.
     */
    private static void assertAllFields(String content, int state, ForumDraftModel read) {
        assertEquals(content, read.getContent());
        assertEquals("标题" + content, read.getTitle());
        assertEquals(state, read.getState());
        assertEquals("车友晒单", read.getBname());
        assertEquals("/voice/" + content + ".amr", read.getVoicePath());
        assertEquals(12, read.getVoiceSec());
        assertEquals(1, read.getPub());
        assertEquals("a-" + content, read.getAuthId());
    }

    @Test
    public void draftsBoxComposerAndSenderEachSeeTheirDrafts() {
        // Setup: u1 has one draft in state 1 and two unsent ones (state 32) at times 2000 and
        // 3000, and u2 has one draft of type 3 in state 2.
        dao.insertDraft(draft("u1", 1, 1, 1000L, "待发"));
        dao.insertDraft(draft("u1", 32, 1, 2000L, "未发旧"));
        dao.insertDraft(draft("u1", 32, 1, 3000L, "未发新"));
        dao.insertDraft(draft("u2", 2, 3, 500L, "他人"));

        // The drafts box (type -1) lists one user's drafts, newest first, leaving out unsent ones (state 32).
        List<ForumDraftModel> box = dao.listDrafts(-1, "u1");
        // Of u1's three rows only the state-1 draft passes the filter, so the drafts box holds one
        // entry.
        assertEquals(1, box.size());
        assertAllFields("待发", 1, box.get(0));
        assertEquals("t9", box.get(0).getTagId());
        assertEquals(1, dao.countDraftsByUid("u1"));
        // A null uid matches nothing and yields 0 rather than an error.
        assertEquals(0, dao.countDraftsByUid(null));
        // A type filter ignores the user.
        assertEquals("他人", dao.listDrafts(3, "u1").get(0).getContent());

        // The composer reopens the newest unsent draft of its type.
        ForumDraftModel latest = dao.getLatestDraftByType(1);
        // Both unsent type-1 drafts qualify, and ctime 3000 beats 2000, so the newer one is
        // returned.
        assertAllFields("未发新", 32, latest);
        assertEquals("t9", latest.getTagId());
        // Type 3's only draft is in state 2, not unsent, so there is nothing to reopen.
        assertNull(dao.getLatestDraftByType(3));

        // The submit service takes the oldest draft in a state.
        assertAllFields("他人", 2, dao.getFirstDraftByState(2));
        assertEquals("t9", dao.getFirstDraftByState(2).getTagId());
        // latest was read back from storage, so it carries the id assigned on insert.
        ForumDraftModel byId = dao.getDraft(latest.getDid());
        assertAllFields("未发新", 32, byId);

        assertEquals(latest.getDid(), dao.findDraftIdByAuthId("a-未发新"));
        // An auth id that matches no draft gives -1.
        assertEquals(-1, dao.findDraftIdByAuthId("none"));
        dao.updateDraftState(latest.getDid(), 1);
        // Moving the unsent draft to state 1 brings it into the drafts box, which raises u1's
        // count from 1 to 2.
        assertEquals(2, dao.countDraftsByUid("u1"));
    }

    @Test
    public void draftImagesUploadInOrderAndGoWithTheirDraft() {
        // Paths set before insertion are stored as image rows of the draft, as the count of 2
        // shows.
        ForumDraftModel d = draft("u1", 1, 1, 1000L, "带图");
        d.setImgPath(Arrays.asList("/sd/a.jpg", "/sd/b.jpg"));
        dao.insertDraft(d);
        // The draft is read back through the drafts box to learn the id it was stored under.
        int did = dao.listDrafts(-1, "u1").get(0).getDid();
        assertEquals(2, dao.countImages(did));

        // The pending image is the first one not yet uploaded, in insertion order, so a.jpg comes
        // before b.jpg.
        ForumDraftModel.Image first = dao.getPendingImage(did);
        assertEquals("/sd/a.jpg", first.getImageUrl());
        // Recording the remote URL moves a.jpg to the success list and leaves b.jpg as the next
        // pending image.
        dao.updateImageSuccess(first.getImageId(), "http://img.example/a.jpg", 1);
        assertEquals(Arrays.asList("http://img.example/a.jpg"), dao.listSuccessImagePaths(did));
        assertEquals("/sd/b.jpg", dao.getPendingImage(did).getImageUrl());
        // A null list returns null, not an empty list.
        assertNull(dao.insertImages(null, did));
        // The empty path is skipped, so only c.jpg is added, which takes the count from 2 to 3.
        assertEquals(1, dao.insertImages(Arrays.asList("", "/sd/c.jpg"), did).size());
        assertEquals(3, dao.countImages(did));

        // Deleting the draft also removes its images, as the zero count below shows.
        dao.delete(did);
        assertNull(dao.getDraft(did));
        assertEquals(0, dao.countImages(did));
    }
}

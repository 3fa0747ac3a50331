/*
 * Walks from the user's own profile page to the profile editor, changes the nickname and sex, and
 * saves. setUp signs in and then stores the full profile from logininfo.json, which the editor
 * starts from, and so the unchanged city id reaches the save request. Each screen is built by
 * Robolectric from the intent the previous screen started. The nickname screen's result is passed
 * to the editor by hand with receiveResult before the editor goes on.
 */
package cn.branonex.chelunwelfare.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.SignedInUser;
import testsupport.Taps;
import testsupport.TestServer;

/** J4–J6: the profile editor, opened from the user's own page, saves changed fields without a new photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // The full profile the sign-in stores (ConfigLoadCallback → UserSession.saveUser).
        UserSession.saveUser(RuntimeEnvironment.getApplication(), new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/user/logininfo.json")), "UTF-8")).getJSONObject("data"));
    }

    @Test
    public void changedNicknameAndSexAreSavedWithTheDoneButton() throws Exception {
        // Responses for loading the own page, the task info, the save, and the login info that the
        // test shows is requested with the user's token.
        for (String route : new String[] {"/user/user_center_base", "welfare.getUserTaskInfos", "/user/save_info", "/user/logininfo"}) {
            TestServer.respondWithStub(route);
        }
        // The me tab's profile entry (PersonalFragment.toEditUser) opens the own page; its title's 编辑 opens the editor.
        Activity own = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent().putExtra("data", "1001")).setup().get();
        Taps.click(own, "编辑");
        Intent edit = Shadows.shadowOf(own).getNextStartedActivity();
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();

        Taps.click(editor, "昵称");
        // The nickname screen is started for a result, so the editor waits for the new value.
        Intent toNickname = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        EditNicknameActivity nickname = Robolectric.buildActivity(EditNicknameActivity.class, toNickname).setup().get();
        Taps.click(nickname, "保存");
        // An empty nickname is refused with a toast, and the screen stays open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        ((EditText) nickname.findViewById(R.id.editText)).setText("周末车神");
        Taps.click(nickname, "保存");
        // A non-empty nickname finishes the screen with its result set.
        assertTrue(nickname.isFinishing());
        // The nickname screen's result intent is passed to the editor as the answer to the request
        // it started.
        Shadows.shadowOf(editor).receiveResult(toNickname, Activity.RESULT_OK, Shadows.shadowOf(nickname).getResultIntent());

        Taps.click(editor, "性别");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 0, 0);

        Taps.click(editor, "完成");
        // The editor finishes once the save has gone through.
        TestServer.waitUntil(editor::isFinishing);
        TestServer.Request saved = TestServer.requestsFor("/user/save_info").get(0);
        assertEquals("周末车神", saved.param("nick"));
        assertEquals("0", saved.param("sex"));
        // The city id comes unchanged from the profile stored in setUp.
        assertEquals("110100", saved.param("cityid"));
        // No new photo was chosen, so the save request has no avatar parameter at all.
        assertEquals(null, saved.param("avatar"));
        assertEquals(SignedInUser.TOKEN, TestServer.requestsFor("/user/logininfo").get(0).param("ac_token"));
    }
}

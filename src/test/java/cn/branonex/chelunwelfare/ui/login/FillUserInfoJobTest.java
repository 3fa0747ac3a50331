/*
 * Robolectric tests cover completing a new WeChat account's profile, on the screen opened with the
 * WeChat tokens and profile in a bundle. The test fills the avatar through a dialog and a result,
 * the age through a date picker and the car model through a local broadcast. It fills the city
 * through a result and the phone through a check followed by a captcha request. Submitting should
 * sign the user in against the stubbed oauth, login-info and user-id methods, then restart the
 * main screen in a new task. The answer helper returns OK results to whichever activity the screen
 * started last.
 */
package cn.branonex.chelunwelfare.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Taps.click;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;
import cn.branonex.chelunwelfare.ui.main.MainActivity;
import testsupport.TestServer;

/** B8: complete the profile of a new WeChat account, on the screen the landing opens with the WeChat profile. */
@RunWith(RobolectricTestRunner.class)
public class FillUserInfoJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The session is cleared so that the token and user id checked at the end can only come
        // from this sign-in.
        UserSession.clearSession();
    }

    /** The intent UserInfoFetchListener starts once WeChat gave the profile. */
    private static FillUserInfoActivity open() {
        Bundle data = new Bundle();
        data.putString("access_token", "wx-at");
        data.putString("refresh_token", "wx-rt");
        data.putString("unionid", "wx-union");
        data.putString("openid", "wx-open");
        // Sex "1" is shown as male and sent back unchanged as "1".
        data.putString("sex", "1");
        data.putString("nickname", "微信车主");
        data.putString("avatar", "http://img.example/avatar/weixin.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillUserInfoActivity.class)
                .putExtra("data", data).putExtra("type", 0);
        return Robolectric.buildActivity(FillUserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aCompletedProfileIsSubmittedAndTheUserSignedIn() throws Exception {
        // The phone check, the captcha, the WeChat oauth, login info, user-id exchange and stats
        // are stubbed, covering the requests the screen sends while filling in and submitting.
        TestServer.respond("/user/testphone", 200, "{\"code\":1}");
        TestServer.respondWithStub("/user/getcaptcha");
        TestServer.respond("/oauth/weixin", 200, "{\"code\":1,\"data\":{\"ac_token\":\"tok-wx\",\"rf_token\":\"rf-wx\",\"expire\":9999999999}}");
        TestServer.respond("/user/logininfo", 200, "{\"code\":1,\"data\":{\"uid\":\"77\",\"phone\":\"13912345678\",\"nick\":\"微信车主\"}}");
        TestServer.respond("welfare.exchangeUserId", 200, "{\"code\":1,\"data\":{\"userId\":909}}");
        TestServer.respond("welfare.getUserStatsInfo", 200, "{\"code\":1,\"data\":{\"welfares\":\"1\"}}");
        FillUserInfoActivity screen = open();
        assertEquals("男", ((TextView) screen.findViewById(R.id.sexView)).getText().toString());
        assertEquals("微信车主", ((TextView) screen.findViewById(R.id.nicknameView)).getText().toString());

        // The avatar is the first thing checked, so an empty form stops there with a toast.
        click(screen, screen.getString(R.string.submit));
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        // a designer's avatar
        click(screen, screen.getString(R.string.avatar));
        // Item 2 of the avatar chooser leads to a picker started for a result; only the pic path,
        // not the domain, is later sent as the avatar.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        answer(screen, new Intent().putExtra("domain", "http://img.example/").putExtra("pic", "avatar/designer1.png"));
        // age
        click(screen, screen.getString(R.string.age));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so this is 15 January 1990; the request is only checked
        // for having a birthday at all.
        date.updateDate(1990, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // car type: the list screen broadcasts the chosen model and closes
        click(screen, screen.getString(R.string.car_type));
        // The started model list is discarded, because the choice arrives by a local broadcast
        // with action receiver_tag_car_model.
        Shadows.shadowOf(screen).getNextStartedActivity();
        BisCarCategory model = new BisCarCategory();
        model.setCategory_id("12");
        model.setCategory_name("大众朗逸");
        LocalBroadcastManager.getInstance(screen).sendBroadcast(
                new Intent("receiver_tag_car_model").putExtra("tag_car_model", model));
        // city
        click(screen, screen.getString(R.string.city));
        // The long city id 330100 is sent as the string "330100".
        answer(screen, new Intent().putExtra("data", 330100L).putExtra("cityName", "浙江 杭州"));
        // phone, checked and then sent a code
        ((EditText) screen.findViewById(R.id.phoneEditView)).setText("13912345678");
        // Tapping for a code first sends the phone check and then the captcha request, so both
        // requests exist once the latter does.
        screen.findViewById(R.id.getCaptchaView).performClick();
        TestServer.waitUntil(() -> !TestServer.requestsFor("/user/getcaptcha").isEmpty());
        assertEquals("13912345678", TestServer.requestsFor("/user/testphone").get(0).param("phone"));
        ((EditText) screen.findViewById(R.id.captchaView)).setText("246810");
        // Runs the work posted to the main thread before the final submit.
        ShadowLooper.idleMainLooper();

        click(screen, screen.getString(R.string.submit));
        TestServer.waitUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent main = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are compared exactly: only CLEAR_TASK and NEW_TASK, so the main screen
        // replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        TestServer.Request submit = TestServer.requestsFor("/oauth/weixin").get(0);
        assertEquals("微信车主", submit.param("nick"));
        assertEquals("1", submit.param("sex"));
        assertEquals("avatar/designer1.png", submit.param("avatar"));
        assertEquals("12", submit.param("cartype"));
        assertEquals("330100", submit.param("cityid"));
        assertEquals("13912345678", submit.param("phone"));
        assertEquals("246810", submit.param("captcha"));
        assertEquals("wx-at", submit.param("access_token"));
        assertEquals("wx-open", submit.param("openid"));
        assertTrue(submit.param("birthday") != null);
        // The access token comes from the oauth stub and the user id 909 from the exchangeUserId
        // stub.
        assertEquals("tok-wx", UserSession.getAcToken(screen));
        assertEquals("909", UserSession.getPref(screen, UserSession.userIdKey));
    }

    /** The result the screen started for its last request comes back OK. */
    private static void answer(Activity screen, Intent result) {
        // Takes the earliest queued start and answers it with RESULT_OK, so each call must follow
        // the tap that started its screen.
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        Shadows.shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result);
    }
}

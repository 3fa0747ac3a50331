/*
 * Drives FubiActivity against stubbed check-in, task and verification routes. openFubi waits until
 * the balance of 120, the verification button text and the task data are all in place. The sign-in
 * test expects the stored balance to reach 125, and the bind test expects 170 once the binding
 * award is claimed. Each test advances the coin popup's timers before checking the button state.
 * The bound state is carried between visits by the bindWeixin preference, so the second
 * FubiActivity is opened only after that preference is set.
 */
package cn.branonex.chelunwelfare.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.SignedInUser;
import testsupport.TestServer;
import testsupport.Taps;

/** J10/J7: the coin centre shows the balance and the tasks; the daily sign-in adds coins; a bound WeChat account's award is claimed. */
@RunWith(RobolectricTestRunner.class)
public class FubiCentreJobTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // Routes for the screen's parts; award and check-in routes are registered by the tests
        // that use them.
        TestServer.respondWithStub("welfare.getCheckInInfo");
        TestServer.respondWithStub("welfare.getUserTaskInfos");
        TestServer.respondWithStub("/auth_user/apply_status");
    }

    /** The Me tab's coin row. */
    private static FubiActivity openFubi() {
        FubiActivity fubi = Robolectric.buildActivity(FubiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FubiActivity.class)).setup().get();
        // Balance 120, the reward button's text and a non-null task must all hold before a test
        // uses the screen.
        TestServer.waitUntil(() -> "120".contentEquals(fubi.fubiAmountView.getText())
                && "去认证".contentEquals(fubi.rewardButton.getText()) && fubi.task != null);
        return fubi;
    }

    /** Runs the coin popup's count-up (1.5 s) and its closing delay (1 s). */
    private static void finishCoinAnimation() {
        // Forty steps of 100 ms advance 4 s of looper time, more than the 2.5 s the popup needs.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void dailySignInAddsCoinsAndDisablesTheButton() throws Exception {
        FubiActivity fubi = openFubi();
        Button sign = (Button) fubi.findViewById(R.id.fubiButton);
        assertEquals("我要签到", sign.getText().toString());
        assertTrue(sign.isEnabled());
        assertEquals("车主认证成功后送1000福币", fubi.wayFourView.getText().toString());

        TestServer.respondWithStub("welfare.checkIn");
        Taps.click(fubi, "我要签到");
        // The stored balance moves from 120 to 125; the test runs the animation before checking
        // the button and the shown balance.
        TestServer.waitUntil(() -> "125".equals(UserSession.getPref(fubi, UserSession.fubiAmount)));
        finishCoinAnimation();
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
        assertEquals("125", fubi.fubiAmountView.getText().toString());
        // todaySign is stored as the string true.
        assertEquals("true", UserSession.getPref(fubi, UserSession.todaySign));
    }

    @Test
    public void aBoundWechatAccountsAwardIsClaimedOnce() throws Exception {
        TestServer.respondWithStub("welfare.obtainTaskAward");
        // Not bound yet: the button binds (the WeChat sign-in is cancelled: no app) and claims nothing.
        FubiActivity first = openFubi();
        assertEquals("绑定微信后送50福币", first.wayTwoView.getText().toString());
        Taps.click(first, "绑定微信");
        ShadowLooper.idleMainLooper();
        // Cancelled binding must leave the award route untouched.
        assertTrue(TestServer.requestsFor("welfare.obtainTaskAward").isEmpty());

        // Bound on an earlier visit (BindWeiXinCallback stores the flag): the award can be claimed.
        UserSession.putPref(first, UserSession.bindWeixin, "true");
        FubiActivity fubi = openFubi();
        // The new activity reads the flag when created, and its button must change to the claim
        // text.
        TestServer.waitUntil(() -> "领取奖励".contentEquals(fubi.bindButton.getText()));
        Taps.click(fubi, "领取奖励");
        // 120 plus the 50 award gives 170, and the claim names the binding task by taskCode.
        TestServer.waitUntil(() -> "170".equals(UserSession.getPref(fubi, UserSession.fubiAmount)));
        assertEquals("TASK_BINDING_WECHAT", TestServer.requestsFor("welfare.obtainTaskAward").get(0).param("taskCode"));
        finishCoinAnimation();
        assertEquals("已领取", fubi.bindButton.getText().toString());
        assertFalse(fubi.bindButton.isEnabled());
        assertEquals("170", fubi.fubiAmountView.getText().toString());
    }
}

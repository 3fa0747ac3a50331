/*
 * Checks the coin exchange screen's input rules. An empty, 0 or 101 amount gets the range toast,
 * and an amount above the stored balance of 60 gets the balance toast; neither sends a request. A
 * valid amount is previewed at the ratio from the info request and is confirmed in an AlertDialog.
 * After the positive button, the balance on screen and both stored balances take the values the
 * exchange response returns.
 */
package cn.branonex.chelunwelfare.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.UserSession;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** J11's rules: 1 to 100 community coins, no more than the balance, previewed at the server's ratio. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFubiRulesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        // the balance sign-in stored from the user's gold
        UserSession.putPref(RuntimeEnvironment.getApplication(), UserSession.clbAmount, "60");
        // Ratio 10 makes 25 coins preview as 250.
        TestServer.respond("welfare.getExchangeCLCoinsInfo", 200,
                "{\"code\":1,\"data\":{\"exchangeRatio\":10,\"exchangeRemark\":\"1车轮币=10福币\"}}");
        // The reply's remainGold 35 and coins 300 are what the screen and preferences must show
        // afterwards.
        TestServer.respond("welfare.exchangeCLCoins", 200,
                "{\"code\":1,\"data\":{\"remainGold\":35,\"exchangeRatio\":10,\"coins\":300}}");
    }

    @Test
    public void anAmountWithinRangeAndBalanceIsExchangedAfterConfirming() {
        ExchangeFubiActivity screen = Robolectric.buildActivity(ExchangeFubiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeFubiActivity.class)).setup().get();
        // pendingExchange reaching 10, the stubbed ratio, marks the info request as answered.
        TestServer.waitUntil(() -> screen.pendingExchange == 10);
        assertEquals("60", screen.moneyView.getText().toString());
        EditText amount = (EditText) screen.findViewById(R.id.editText);

        screen.exchange(amount);
        assertEquals("请输入1-100之间的数字", ShadowToast.getTextOfLatestToast());
        for (String bad : new String[] {"0", "101"}) {
            amount.setText(bad);
            screen.exchange(amount);
            assertEquals(bad, "请输入1-100之间的数字", ShadowToast.getTextOfLatestToast());
        }
        amount.setText("61");
        screen.exchange(amount);
        assertEquals("你没有那么多车轮币", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requestsFor("welfare.exchangeCLCoins").isEmpty());

        amount.setText("25");
        // The preview follows the typed text: 25 × 10 = 250.
        assertEquals("250", screen.ratioView.getText().toString());
        screen.exchange(amount);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm click before the wait for the
        // success toast.
        ShadowLooper.idleMainLooper();
        TestServer.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", TestServer.requestsFor("welfare.exchangeCLCoins").get(0).param("count"));
        assertEquals("35", screen.moneyView.getText().toString());
        assertEquals("35", UserSession.getPref(screen, UserSession.clbAmount));
        assertEquals("300", UserSession.getPref(screen, UserSession.fubiAmount));
    }
}

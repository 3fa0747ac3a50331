/*
 * Tests FinanceApi.decrypt on its own, then opens the loan screen against a server whose offer
 * body can't be decoded. decrypt turns Base64 JSON arrays and trimmed plain arrays into text, and
 * returns null for a JSON object, for non-Base64 text and for null. The loan screen is launched
 * through ApplyForLoanActivity.launch and built from the intent that launch starts. With the body
 * refused, the list must show its no-more-data footer with no rows and an unchanged page.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.api.FinanceApi;
import cn.branonex.dalribex.model.JsonCarInfoDetail;
import testsupport.TestServer;

/** FinanceApi.decrypt and what the loan screen (JinRongListHandler) does with an offer body it can't decode. */
@RunWith(RobolectricTestRunner.class)
public class JinRongListHandlerTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.respond("/finance/session", 200, "{\"code\":0}");
        // The offer body is not Base64, so decrypt returns null for it, as the later assertion on
        // the same string shows.
        TestServer.respond("/finance/products", 200, "{\"head\":{\"result\":true},\"body\":\"%%not-base64%%\"}");
    }

    /**
     * The text is encoded as UTF-8, so the non-ASCII 车 survives the round trip through decrypt.
     */
    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    @Test
    public void anUndecodableBodyEndsTheListWithoutAdvancingThePage() {
        assertEquals("[{\"a\":\"车\"}]", FinanceApi.decrypt(b64("[{\"a\":\"车\"}]")));
        assertEquals("[]", FinanceApi.decrypt(" [] "));
        // A decoded body that is a JSON object, not an array, gives null.
        assertNull(FinanceApi.decrypt(b64("{\"a\":1}")));
        assertNull(FinanceApi.decrypt("%%not-base64%%"));
        assertNull(FinanceApi.decrypt(null));

        JsonCarInfoDetail.CarInfoDetail serial = new Gson().fromJson("{\"SerialID\":501,\"AliasName\":\"A4L\"}",
                JsonCarInfoDetail.CarInfoDetail.class);
        // launch only needs an activity to start from; its recorded intent is then used to build
        // the loan screen.
        FragmentActivity series = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApplyForLoanActivity.launch(series, serial, "7001", "29.0万", "A4L");
        ApplyForLoanActivity loan = Robolectric.buildActivity(ApplyForLoanActivity.class,
                Shadows.shadowOf(series).getNextStartedActivity()).setup().get();
        TextView footer = loan.loadMoreView.findViewById(R.id.moreTextView);
        // The footer text means the list has ended, and the page number stays at 1 with no rows
        // added.
        TestServer.waitUntil(() -> "没有更多数据".contentEquals(footer.getText()));
        assertEquals(1, loan.pageNo);
        assertEquals(0, loan.adapter.getCount());
    }
}

/*
 * Runs the price-cut path in Robolectric against TestServer fixtures. DepreciateActivity hosts
 * DepreciateFragment, whose list is loaded from /promo/list, and its series menu drops down a
 * brand popup. A row click opens DepreciateDetailsActivity, which loads the dealer and the
 * promotion detail. Its ask button starts the floor-price screen with the car and dealer in the
 * extras.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testsupport.TestServer;

/** S4: price cuts, DepreciateFragment in DepreciateActivity, then DepreciateDetailsActivity and the ask-price button. */
@RunWith(RobolectricTestRunner.class)
public class DepreciateTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.respondWithResource("/promo/list", "dalribex/promo.json");
        TestServer.respondWithResource("/dealer/info", "dalribex/dealer_info.json");
        TestServer.respondWithResource("/dealer/news", "dalribex/dealer_news.json");
        TestServer.respond("/order/recent", 200, "{\"code\":1,\"data\":{\"list\":[]}}");
    }

    @Test
    public void priceCutListOpensItsDetailsWhichAskTheFloorPrice() {
        // The serial id is passed as a String, and the series name is passed under
        // extra_cartypename.
        DepreciateActivity list = Robolectric.buildActivity(DepreciateActivity.class,
                new Intent().putExtra("extra_serialid", "501").putExtra("extra_cartypename", "A4L")).setup().get();
        DepreciateFragment fragment = (DepreciateFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.depreciatelist_layout);
        TestServer.waitUntil(() -> fragment.adapter.getCount() == 1);
        // The first list request carries the serial id and sort 1.
        TestServer.Request request = TestServer.requestsFor("/promo/list").get(0);
        assertEquals("501", request.param("serialid"));
        assertEquals("1", request.param("sort"));
        // The row is built with the list as its parent, as the list itself would build it.
        View row = fragment.adapter.getView(0, null, fragment.carListView);
        assertEquals("A4L 2016 35TFSI", ((TextView) row.findViewById(R.id.car_name)).getText().toString());
        // The price cut is shown in 万 after a down arrow.
        assertEquals("↓3.2万", ((TextView) row.findViewById(R.id.depPrice)).getText().toString());

        // the series menu drops down the brand popup, whose drawer lays out in the popup's window
        new SelectMenuListener(fragment).onMenuSelect(fragment.menuView, 2, true);
        // Idling the main looper runs the work the popup posts, so isShowing reflects the opened
        // popup.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(fragment.brandPopup.isShowing());
        // Dismissing the popup clears it before the list is clicked.
        fragment.brandPopup.dismiss();

        fragment.carListView.performItemClick(null, 0, 0);
        Intent detailIntent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(DepreciateDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());

        DepreciateDetailsActivity details = Robolectric.buildActivity(DepreciateDetailsActivity.class, detailIntent).setup().get();
        TestServer.waitUntil(() -> details.dealerLoaded && details.detailLoaded);
        // The details screen asks for dealer 88, taken from the clicked promotion.
        assertEquals("88", TestServer.requestsFor("/dealer/info").get(0).param("dealerid"));
        assertEquals("27.5万", ((TextView) details.findViewById(R.id.nowPrice1)).getText().toString());
        assertEquals("Sunrise Audi Sales Co.", details.dealerCompanyView.getText().toString());
        // The sale period shows its start and end dates, each followed by 日.
        assertEquals("2016-03-01日 - 2016-03-31日", details.saleTimeView.getText().toString());
        // The loading view is gone once both the dealer and the detail loads are flagged.
        assertEquals(View.GONE, details.findViewById(R.id.loading_view).getVisibility());

        details.findViewById(R.id.askLowPriceBtn).performClick();
        Intent ask = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(AskFloorPriceActivity.class.getName(), ask.getComponent().getClassName());
        // Extra type 1001 sets this entry apart from the series page's 1000, and the dealer id 88
        // is passed on as well.
        assertEquals(1001, ask.getIntExtra("extra_type", 0));
        assertEquals("7001", ask.getStringExtra("extra_carid"));
        assertEquals("88", ask.getStringExtra("extra_dealerid"));
    }
}

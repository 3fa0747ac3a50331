/*
 * Runs the brand picker in Robolectric: CarTypeListActivity hosts CarPickFragment, which fills its
 * brand, hot-brand, ad and hot-car lists from TestServer fixtures. One test checks the grouped
 * sections, the merge of hot brands with ads, and the path from a brand to its serials to the
 * series screen. The other touches the side bar and checks that the list jumps to the matching
 * brand. Both find the fragment by its container id and wait for the asynchronous loads before
 * reading adapters.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.branonex.dalribex.widget.StickyListSideBar;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import testsupport.TestServer;

/** S2: find a car by brand, in CarPickFragment as CarTypeListActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class CarPickFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.respondWithResource("/car/brands", "dalribex/brands.json");
        TestServer.respondWithResource("/car/hot_brands", "dalribex/hot_brands.json");
        TestServer.respondWithResource("/car/hot_cars", "dalribex/hot_cars.json");
        TestServer.respondWithResource("/car/serials", "dalribex/serials.json");
    }

    @Test
    public void brandsAreGroupedHotBrandsMergedWithAdsAndABrandOpensItsSerials() {
        CarTypeListActivity activity = Robolectric.buildActivity(CarTypeListActivity.class).setup().get();
        CarPickFragment fragment = (CarPickFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.cartypelist_layout);
        // Five brand entries, the ad and car-list flags and two hot cars together mean that every
        // fixture has been applied.
        TestServer.waitUntil(() -> fragment.brandAdapter.getCount() == 5 && fragment.adLoaded && fragment.carListLoaded
                && fragment.hotCarAdapter.getCount() == 2);

        // Two fixed sections come first, and then one section per lower-case initial letter.
        assertArrayEquals(new String[] {"全部车型", "热销品牌", "a", "b"}, fragment.brandAdapter.getSectionNames());
        assertEquals("BMW", fragment.brandAdapter.getCarTypeAt(3).getName());
        // the ad entry replaces the organic hot brand of the same name and goes last
        assertEquals(2, fragment.hotCarAdapter.getCount());
        assertEquals("BMW", fragment.hotCarAdapter.getItemAt(0).getName());
        // The second hot entry is the ad with master id 77, placed after the organic entries.
        assertEquals(77, fragment.hotCarAdapter.getItemAt(1).getMasterID());

        View audiRow = fragment.brandAdapter.getView(2, null, null);
        assertEquals("Audi", ((TextView) audiRow.findViewById(R.id.brand_name)).getText().toString());
        // Clicking Audi's row requests its serials with master id 9 and fills the sub list with
        // one series.
        audiRow.findViewById(R.id.row).performClick();
        TestServer.waitUntil(() -> fragment.subAdapter.getCount() == 1);
        assertEquals("9", TestServer.requestsFor("/car/serials").get(0).param("masterid"));

        // Position getHeaderViewsCount() is the first series past any header rows, and clicking it
        // opens CarInfoActivity with serialid as the long 501.
        fragment.subListView.performItemClick(null, fragment.subListView.getHeaderViewsCount(), 0);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501L, next.getLongExtra("serialid", 0));
    }

    @Test
    public void touchingALetterOnTheSideBarJumpsToThatLettersBrands() {
        CarTypeListActivity activity = Robolectric.buildActivity(CarTypeListActivity.class).setup().get();
        CarPickFragment fragment = (CarPickFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.cartypelist_layout);
        TestServer.waitUntil(() -> fragment.brandAdapter.getCount() == 5);
        StickyListSideBar sideBar = (StickyListSideBar) activity.findViewById(R.id.sidebar);
        StickyListHeadersListView brands = (StickyListHeadersListView) activity.findViewById(R.id.car_listView);
        // the bar sizes its cells when it draws
        sideBar.draw(new Canvas());
        // The bar's height is split into 28 equal cells; for example, a height of 560 gives cells
        // of 20.
        int cell = sideBar.getMeasuredHeight() / 28;
        // the cells read $, A, B, ...: the third is B
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, cell * 2 + cell / 2, 0));
        // Subtracting the header count turns the wrapped list's selected position into an adapter
        // position.
        int selected = brands.getWrappedList().getSelectedItemPosition() - brands.getHeaderViewsCount();
        assertEquals("BMW", fragment.brandAdapter.getCarTypeAt(selected).getName());
    }
}

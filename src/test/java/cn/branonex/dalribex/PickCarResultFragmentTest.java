/*
 * Robolectric tests of the car picker, in which every pick request gets the same two-car answer
 * from a resource file. The first test hosts PickCarResultFragment in a bare FragmentActivity,
 * checks the first request's default filter parameters and changes the price through
 * PriceSelectListener and FilterMenuListener. It then checks that clicking a result starts
 * CarInfoActivity. The second test opens HomeActivity, selects the picker tab, recreates the
 * activity and counts the restored tab fragments by their tags.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import cn.branonex.chelunwelfare.ui.buycar.dalribex.HomeActivity;

import testsupport.TestServer;

/** S3: the smart car picker, PickCarResultFragment: default filters, a price change, a result opens its series. */
@RunWith(RobolectricTestRunner.class)
public class PickCarResultFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Both tests get the same two-car answer to any pick request, so the result count stays 2
        // after the filter changes.
        TestServer.respondWithResource("/car/pick", "dalribex/pick.json");
    }

    @Test
    public void resultsFollowTheFiltersAndOpenTheSeries() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, which starts its first load before the
        // wait below.
        PickCarResultFragment fragment = (PickCarResultFragment) PickCarResultFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Results arrive from the server asynchronously; the wait polls until both cars are in the
        // adapter.
        TestServer.waitUntil(() -> fragment.resultAdapter.getCount() == 2);

        TestServer.Request first = TestServer.requestsFor("/car/pick").get(0);
        // With no filter chosen, the fragment sends these defaults: price 8-12, seat 2, body type
        // -1, and the first page of 20.
        assertEquals("8-12", first.param("price"));
        assertEquals("2", first.param("seat"));
        assertEquals("-1", first.param("bodytype"));
        assertEquals("1", first.param("page"));
        assertEquals("20", first.param("pagesize"));
        View row = fragment.resultAdapter.getView(1, null, fragment.resultListView);
        // Row 1 holds the second car in the resource.
        assertEquals("Corolla", ((TextView) row.findViewById(R.id.car_name)).getText().toString());
        assertEquals(View.VISIBLE, fragment.resultListView.getVisibility());

        // the last price range; the list starts again at page 1
        new PriceSelectListener(new FilterMenuListener(fragment), 0).onSelected(7);
        // Waits for the second request and not only for the count, because the count is already 2
        // from the first load.
        TestServer.waitUntil(() -> TestServer.requestsFor("/car/pick").size() == 2 && fragment.resultAdapter.getCount() == 2);
        TestServer.Request second = TestServer.requestsFor("/car/pick").get(1);
        // Option 7 of the price menu is sent as 80-100000, and the page starts again at 1.
        assertEquals("80-100000", second.param("price"));
        assertEquals("1", second.param("page"));

        // Clicking position 0 opens the series page of the first car, whose serial id is 601.
        fragment.resultListView.performItemClick(null, 0, 0);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(601L, next.getLongExtra("serialid", 0));
    }

    /** The picker as the buy-car home's second tab: after the screen turns, it alone is shown again. */
    @Test
    public void theHomesPickerTabIsNotDoubledWhenTheScreenTurns() {
        // the home binds the match service; the system's side of that binding
        DalribexManager.getInstance().unbindMatchService();
        DalribexManager.getInstance().matchService = null;
        // Creates the service and hands its binder to the home's bindService, as in the garage
        // test.
        MatchCollectionService service = Robolectric.buildService(MatchCollectionService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MatchCollectionService.class), service.onBind(null));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // TabRadioGroup numbers its tabs 0 to 2
        TextView pickerTab = (TextView) controller.get().findViewById(1);
        assertEquals("智能选车", pickerTab.getText().toString());
        // Selecting the picker tab adds its fragment, so the recreated activity has both tab
        // fragments to restore.
        pickerTab.performClick();

        // recreate destroys the activity and builds a new one from its saved state, which brings
        // back the fragments the manager held.
        controller.recreate();
        HomeActivity home = controller.get();
        int brandTabs = 0;
        // getFragments may hold null entries, which are skipped; only fragments tagged
        // tab_car_type_find are counted.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f != null && "tab_car_type_find".equals(f.getTag())) {
                brandTabs++;
            }
        }
        // After the restore, the first tab's fragment exists exactly once.
        assertEquals(1, brandTabs);
        // the first tab shows again, so the restored picker is hidden, not drawn over it
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab_auto_find_car").isHidden());
    }
}

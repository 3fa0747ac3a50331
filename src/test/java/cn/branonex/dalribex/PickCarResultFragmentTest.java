package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testsupport.TestServer;

/** S3: the smart car picker, PickCarResultFragment: default filters, a price change, a result opens its series. */
@RunWith(RobolectricTestRunner.class)
public class PickCarResultFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.respondWithResource("/car/pick", "dalribex/pick.json");
    }

    @Test
    public void resultsFollowTheFiltersAndOpenTheSeries() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickCarResultFragment fragment = (PickCarResultFragment) PickCarResultFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestServer.waitUntil(() -> fragment.resultAdapter.getCount() == 2);

        TestServer.Request first = TestServer.requestsFor("/car/pick").get(0);
        assertEquals("8-12", first.param("price"));
        assertEquals("2", first.param("seat"));
        assertEquals("-1", first.param("bodytype"));
        assertEquals("1", first.param("page"));
        assertEquals("20", first.param("pagesize"));
        View row = fragment.resultAdapter.getView(1, null, fragment.resultListView);
        assertEquals("Corolla", ((TextView) row.findViewById(R.id.car_name)).getText().toString());
        assertEquals(View.VISIBLE, fragment.resultListView.getVisibility());

        // the last price range; the list starts again at page 1
        new PriceSelectListener(new FilterMenuListener(fragment), 0).onSelected(7);
        TestServer.waitUntil(() -> TestServer.requestsFor("/car/pick").size() == 2 && fragment.resultAdapter.getCount() == 2);
        TestServer.Request second = TestServer.requestsFor("/car/pick").get(1);
        assertEquals("80-100000", second.param("price"));
        assertEquals("1", second.param("page"));

        fragment.resultListView.performItemClick(null, 0, 0);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(601L, next.getLongExtra("serialid", 0));
    }
}

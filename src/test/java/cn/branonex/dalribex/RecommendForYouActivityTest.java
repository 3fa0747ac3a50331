/*
 * A Robolectric test of the recommendation list: start is called from a bare FragmentActivity with
 * a price range and a body type, and the activity is built from the intent that start recorded. It
 * checks the pick request's parameters, the page counter and the first row. It also checks that a
 * row click opens CarInfoActivity with the car's serial id and an extra type.
 */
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

/** S9: "recommended for you", RecommendForYouActivity as RecommendForYouActivity.start opens it from the series page. */
@RunWith(RobolectricTestRunner.class)
public class RecommendForYouActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.respondWithResource("/car/pick", "dalribex/pick.json");
    }

    @Test
    public void carsOfThePriceRangeAndBodyTypeAreListedAndOpenTheirSeries() {
        FragmentActivity series = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start only asks the series activity to start the recommendation screen; Robolectric
        // records that intent, and the activity below is built from it.
        RecommendForYouActivity.start(series, "0-31", 3);
        Intent intent = Shadows.shadowOf(series).getNextStartedActivity();
        RecommendForYouActivity activity = Robolectric.buildActivity(RecommendForYouActivity.class, intent).setup().get();
        // The request is answered asynchronously, so the test polls until both cars are listed.
        TestServer.waitUntil(() -> activity.carAdapter.getCount() == 2);

        TestServer.Request request = TestServer.requestsFor("/car/pick").get(0);
        assertEquals("0-31", request.param("price"));
        assertEquals("3", request.param("bodytype"));
        assertEquals("1", request.param("page"));
        // Once page 1 has loaded, pageNo holds the next page to ask for.
        assertEquals(2, activity.pageNo);
        assertEquals(View.VISIBLE, activity.carListView.getVisibility());
        View row = activity.carAdapter.getView(0, null, activity.carListView);
        assertEquals("Civic", ((TextView) row.findViewById(R.id.car_name)).getText().toString());

        // Position 1 is the second car: its serial id 602 and the extra type 1001 travel to
        // CarInfoActivity.
        activity.carListView.performItemClick(null, 1, 1);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(602L, next.getLongExtra("serialid", 0));
        assertEquals(1001, next.getIntExtra("extra_type", 0));
    }
}

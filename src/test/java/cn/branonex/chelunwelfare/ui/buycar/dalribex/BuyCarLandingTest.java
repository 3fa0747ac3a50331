/*
 * Drives the buy-car home screen under Robolectric against TestServer. setUp signs a user in and
 * registers answers for the car-pick, tips and banner endpoints; the test then opens the screen
 * through a native service entry. It checks the filter parameters of the first car-pick request
 * and binds one row of the car strip through the adapter to read its name and price. It taps that
 * row to check the series-page intent, then switches a RadioButton and checks that a second
 * car-pick goes out with different seat and body-type filters.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.branonex.chelunwelfare.R;
import cn.branonex.dalribex.CarInfoActivity;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** S1: the buy-car home: notices, a strip of cars switched by tabs, each car opening its series page. */
@RunWith(RobolectricTestRunner.class)
public class BuyCarLandingTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        TestServer.respondWithResource("/car/pick", "buycar/pick.json");
        // The tips answer holds one non-empty content entry and one empty one, so the screen gets
        // a blank tip next to a real one.
        TestServer.respond("welfare.getTips", 200,
                "{\"code\":1,\"data\":{\"tipses\":[{\"content\":\"本周特惠\"},{\"content\":\"\"}]}}");
        // An empty bannerImgs list lets the banner request succeed with no images to load.
        TestServer.respond("welfare.getBannerImages", 200, "{\"code\":1,\"data\":{\"bannerImgs\":[]}}");
    }

    @Test
    public void carsLoadPerTabAndACarOpensItsSeries() throws Exception {
        Intent intent = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_yidian.srv_buycar", 91, "买车"));
        // openServiceEntry resolves the entry to an Intent. The assert pins this entry to
        // MainActivity before the screen is built from that same intent.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Two cars plus a visible switcher mean the first car-pick answer has been applied, and
        // the request asserts below read what that load sent.
        TestServer.waitUntil(() -> home.cars.size() == 2 && home.switcherLayout.getVisibility() == View.VISIBLE);
        TestServer.Request first = TestServer.requestsFor("/car/pick").get(0);
        assertEquals("8-12", first.param("price"));
        assertEquals("1", first.param("seat"));
        assertEquals("-1", first.param("bodytype"));
        assertEquals("baojiadaquan_home_top", TestServer.requestsFor("welfare.getBannerImages").get(0).param("bannerName"));

        RecyclerView strip = (RecyclerView) home.findViewById(R.id.recyclerView);
        // The row is created and bound through the adapter at position 1, so the check does not
        // depend on the RecyclerView having laid out any children.
        RecyclerView.ViewHolder holder = home.carAdapter.createViewHolder(strip, 0);
        home.carAdapter.bindViewHolder(holder, 1);
        ViewGroup row = (ViewGroup) holder.itemView;
        assertEquals("宝马3系", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("28.20-48.80万", ((TextView) row.getChildAt(2)).getText().toString());
        row.performClick();
        Intent series = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(3999L, series.getLongExtra("serialid", 0));
        assertEquals("http://img.example/3.png", series.getStringExtra("carimg"));

        // another tab asks for another kind of car
        ((RadioButton) home.findViewById(R.id.radioButton3)).setChecked(true);
        // Checking radioButton3 triggers a fresh car-pick. A count of exactly 2 means one new
        // request, which is read at index 1.
        TestServer.waitUntil(() -> TestServer.requestsFor("/car/pick").size() == 2);
        TestServer.Request third = TestServer.requestsFor("/car/pick").get(1);
        assertEquals("-1", third.param("seat"));
        assertEquals("8", third.param("bodytype"));
    }
}

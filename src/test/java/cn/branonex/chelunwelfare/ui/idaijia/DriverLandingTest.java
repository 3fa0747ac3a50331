package cn.branonex.chelunwelfare.ui.idaijia;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.branonex.chelunwelfare.R;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** Q1 → Q2: the designated-driver home finds the user, counts drivers and coupons; the nearby list, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class DriverLandingTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(RuntimeEnvironment.getApplication());
        TestServer.respondWithResource("welfare.aidaijia.getNearbyCarer", "idaijia/drivers.json");
        TestServer.respond("welfare.getUsableWelfareCount", 200, "{\"code\":1,\"data\":{\"count\":3}}");
        // the device knows where it is
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.98);
        here.setLongitude(116.30);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void theHomeShowsTheNearestDriverAndLeadsToBookingAndTheList() throws Exception {
        Intent intent = SignedInUser.openServiceEntry(SignedInUser.nativeEntry("sup_aidaijia.srv_daijia", 61, "爱代驾"));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        TestServer.waitUntil(() -> home.drivers != null && home.distanceView.getVisibility() == View.VISIBLE);
        TestServer.Request nearby = TestServer.requestsFor("welfare.aidaijia.getNearbyCarer").get(0);
        assertEquals(39.98, Double.parseDouble(nearby.param("lat")), 1e-6);
        assertEquals(116.30, Double.parseDouble(nearby.param("lng")), 1e-6);
        assertEquals(3, home.drivers.size());
        assertEquals("离您最近的司机约1.50公里", home.distanceView.getText().toString());
        TestServer.waitUntil(() -> home.redPointView.getVisibility() == View.VISIBLE);
        assertEquals("3", home.redPointView.getText().toString());
        assertEquals("61", TestServer.requestsFor("welfare.getUsableWelfareCount").get(0).param("supplierIds"));

        home.toDriverList(home.distanceView);
        Intent toList = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DriverListActivity.class.getName(), toList.getComponent().getClassName());
        DriverListActivity list = Robolectric.buildActivity(DriverListActivity.class, toList).setup().get();
        TestServer.waitUntil(() -> list.adapter.getCount() == 3);
        assertEquals("王师傅", list.adapter.getItem(0).getName());
        assertEquals("赵师傅", list.adapter.getItem(1).getName());
        assertEquals("李师傅", list.adapter.getItem(2).getName());
        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent toDriver = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), toDriver.getComponent().getClassName());
        assertEquals("BJ003", ((cn.branonex.chelunwelfare.model.idaijia.Driver) toDriver.getParcelableExtra("data")).getUcode());

        home.toDaiJia(home.distanceView);
        assertEquals(OrderConfirmActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

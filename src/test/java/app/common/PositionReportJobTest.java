/*
 * Starts the main screen with a known last GPS fix and a geocoder shadow loaded with one Shanghai
 * address. It then waits for the position report the screen triggers. It checks the parameters of
 * the request TestServer recorded and the city saved in default preferences. Permissions, the last
 * known location and the stub reply are all set before the activity is built, so they are in place
 * when locating begins.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Locale;

import cn.branonex.chelunwelfare.ui.main.MainActivity;
import testsupport.PlacesGeocoder;
import testsupport.SignedInUser;
import testsupport.TestServer;

/** U3: while the main screen is used, the device's position is located and reported. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class PositionReportJobTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SignedInUser.signIn(app);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("上海市");
        address.setLocality("上海市");
        address.setSubLocality("黄浦区");
        PlacesGeocoder.places.clear();
        PlacesGeocoder.places.add(address);
        // The tracker is a process-wide singleton holding the first application it saw.
        Field instance = LocationTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void mainScreenReportsTheLocatedPosition() throws Exception {
        TestServer.respondWithStub("/user/position_update");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // The report is sent in the background, so the test polls until TestServer has recorded
        // it.
        TestServer.waitUntil(() -> !TestServer.requestsFor("/user/position_update").isEmpty());
        TestServer.Request report = TestServer.requestsFor("/user/position_update").get(0);
        // City and district come from the geocoder's address set up in setUp, not from the
        // coordinates as such.
        assertEquals("上海市", report.param("city"));
        assertEquals("黄浦区", report.param("district"));
        // The coordinates travel as text, so they are compared within 1e-6.
        assertEquals(31.23, Double.parseDouble(report.param("lat")), 1e-6);
        assertEquals(121.47, Double.parseDouble(report.param("lng")), 1e-6);
        // The located city is also stored under the key location_city.
        assertEquals("上海市", PreferenceManager.getDefaultSharedPreferences(app).getString("location_city", null));
    }
}

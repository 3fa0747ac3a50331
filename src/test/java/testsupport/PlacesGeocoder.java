package testsupport;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder for tests: every Geocoder knows the same places (Robolectric's own
 * shadow keeps its answers per instance, and the location and POI stand-ins make a new one each time).
 * An address is found by position (the first places) or by a name whose last word one of them contains.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    public static final List<Address> places = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(places.subList(0, Math.min(maxResults, places.size())));
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        String[] words = locationName.split(" ");
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (found.size() < maxResults && place.getFeatureName() != null && place.getFeatureName().contains(words[words.length - 1])) {
                found.add(place);
            }
        }
        return found;
    }
}

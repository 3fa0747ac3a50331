/*
 * Stand-in for the AMap location SDK, old API (com.amap.api.location), which no registry here
 * serves in that API. A fix: the device's position from Android's LocationManager, with the place
 * names Android's Geocoder gives for it, or an error when there is no fix.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

    private final AMapLocException error;
    private String province;
    private String city;
    private String district;

    /** A fix, with its address when the Geocoder found one (else null). */
    AMapLocation(Location fix, Address address) {
        super(fix);
        this.error = new AMapLocException(0);
        if (address != null) {
            this.province = address.getAdminArea();
            this.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
            this.district = address.getSubLocality();
        }
    }

    /** No fix, with a non-zero error code. */
    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.error = new AMapLocException(errorCode);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public AMapLocException getAMapException() {
        return error;
    }
}

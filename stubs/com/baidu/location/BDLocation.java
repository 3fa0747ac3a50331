/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves. A fix:
 * the device's position from Android's LocationManager, in the device's own coordinates, with the
 * place names Android's Geocoder gives for it.
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

public class BDLocation {

    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be had. */
    public static final int TypeCriteriaException = 62;
    /** A network (or other non-GPS) fix. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private String country;
    private String province;
    private String city;
    private String district;
    private String addrStr;

    /** No fix: only the type is set. */
    BDLocation(int locType) {
        this.locType = locType;
    }

    /** A fix, with its address when the Geocoder found one (else null). */
    BDLocation(Location location, Address address) {
        this.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.radius = location.getAccuracy();
        if (address != null) {
            this.country = address.getCountryName();
            this.province = address.getAdminArea();
            this.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
            this.district = address.getSubLocality();
            this.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The accuracy of the fix, in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Baidu's own city code, which Android's Geocoder does not give: null. */
    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", radius=" + radius + ", country=" + country + ", province=" + province
                + ", city=" + city + ", district=" + district + ", addrStr=" + addrStr + "}";
    }
}

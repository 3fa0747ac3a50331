/*
 * Stand-in for the Baidu map SDK's POI search (com.baidu.mapapi.search), which no registry here
 * serves.
 *
 * A search in a city asks Android's Geocoder for the places named "<city> <keyword>" (with the
 * context given to SDKInitializer) and answers on the main looper; with no geocoder, no context or
 * nothing found it reports no result (a PoiResult whose getAllPoi() is null).
 */
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    /** The most places one search answers with. */
    private static final int MAX_RESULTS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = new PoiResult(search(option));
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static List<PoiInfo> search(PoiCitySearchOption option) {
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        String name = option.city == null ? option.keyword : option.city + " " + option.keyword;
        List<Address> addresses;
        try {
            addresses = new Geocoder(context).getFromLocationName(name, MAX_RESULTS);
        } catch (IOException e) {
            return null;
        }
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        for (Address address : addresses) {
            PoiInfo place = new PoiInfo();
            String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            place.name = address.getFeatureName() != null ? address.getFeatureName() : line;
            place.address = line;
            places.add(place);
        }
        return places;
    }
}

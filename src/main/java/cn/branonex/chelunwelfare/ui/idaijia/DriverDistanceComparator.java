/*
 * Sorts nearby drivers by distance for the driver list, with the nearest first. DriverListCallback
 * builds one for each successful response and passes it to Collections.sort before the list goes
 * to the adapter. The callback it is given is stored but never read.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import cn.branonex.chelunwelfare.model.idaijia.Driver;

import java.util.Comparator;

/**
 * Driver distance comparator.
 */
class DriverDistanceComparator implements Comparator<Driver> {
    final DriverListCallback callback;

    DriverDistanceComparator(DriverListCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Driver first, Driver second) {
        return compareDistance(first, second);
    }

    /**
     * Orders drivers by distance, nearest first.
     */
    public int compareDistance(Driver first, Driver second) {
        // Both distances are strings parsed as doubles, so "0.8" sorts before "1.5". A value that
        // does not parse throws NumberFormatException, which ends the whole sort.
        return Double.compare(Double.parseDouble(first.getJuli()), Double.parseDouble(second.getJuli()));
    }
}

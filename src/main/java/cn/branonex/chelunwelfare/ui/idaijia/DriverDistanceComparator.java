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
    public int compare(Driver o1, Driver o2) {
        return compareDistance(o1, o2);
    }

    /**
     * Orders drivers by distance, nearest first.
     */
    public int compareDistance(Driver o1, Driver o2) {
        return Double.compare(Double.parseDouble(o1.getJuli()), Double.parseDouble(o2.getJuli()));
    }
}

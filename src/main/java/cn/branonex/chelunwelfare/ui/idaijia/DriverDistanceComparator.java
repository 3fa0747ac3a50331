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
     * Orders drivers by the natural order of their distance strings as returned.
     */
    public int compareDistance(Driver o1, Driver o2) {
        return o1.getJuli().compareTo(o2.getJuli());
    }
}

/*
 * Compares numeric strings by their integer value in descending order.
 */
package cn.branonex.dalribex;

import java.util.Comparator;

class NumericStringComparator implements Comparator {
    final CarInfoActivity activity;

    NumericStringComparator(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareAsInt((String) lhs, (String) rhs);
    }

    /**
     * "2015" against "2016" returns 1, so larger values come first. Each argument must parse as an
     * int, or Integer.parseInt throws NumberFormatException.
     */
    public int compareAsInt(String lhs, String rhs) {
        int result;
        if (Integer.parseInt(lhs) < Integer.parseInt(rhs)) {
            result = 1;
        } else if (Integer.parseInt(lhs) > Integer.parseInt(rhs)) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}

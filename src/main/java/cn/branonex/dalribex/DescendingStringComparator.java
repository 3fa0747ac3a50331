/*
 * Sorts numeric strings in descending order for the sub-car list: ("9", "10") gives 1, so "10"
 * sorts first.
 */
package cn.branonex.dalribex;

import java.util.Comparator;

class DescendingStringComparator implements Comparator {
    final SubCarListActivity activity;

    DescendingStringComparator(SubCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNumericStrings(((String) lhs), ((String) rhs));
    }

    public int compareNumericStrings(String lhs, String rhs) {
        int comparison = 0;
        // Every value must parse as an int, or sorting throws NumberFormatException.
        if (Integer.parseInt(lhs) < Integer.parseInt(rhs)) {
            comparison = 1;
        } else if (Integer.parseInt(lhs) > Integer.parseInt(rhs)) {
            comparison = -1;
        }
        return comparison;
    }
}

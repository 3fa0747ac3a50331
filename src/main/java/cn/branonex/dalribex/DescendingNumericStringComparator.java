/*
 * Sorts strings that hold whole numbers in descending numeric order, so "10" comes before "9",
 * unlike a plain string sort.
 */
package cn.branonex.dalribex;

import java.util.Comparator;

class DescendingNumericStringComparator implements Comparator {
    final ApplySelectCarActivity activity;

    DescendingNumericStringComparator(ApplySelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNumericStrings(((String) lhs), ((String) rhs));
    }

    public int compareNumericStrings(String lhs, String rhs) {
        int comparison = 0;
        // Each string is parsed up to twice. A non-numeric or null string throws
        // NumberFormatException.
        if (Integer.parseInt(lhs) < Integer.parseInt(rhs)) {
            comparison = 1;
        } else if (Integer.parseInt(lhs) > Integer.parseInt(rhs)) {
            comparison = -1;
        }
        return comparison;
    }
}

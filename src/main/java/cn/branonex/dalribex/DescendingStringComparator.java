package cn.branonex.dalribex;

import java.util.Comparator;

class DescendingStringComparator implements Comparator {
    final SubCarListActivity activity;

    DescendingStringComparator(SubCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object s1, Object s2) {
        return compareNumericStrings(((String) s1), ((String) s2));
    }

    /**
     * Orders numeric strings by value, largest first, so "10" comes before "9", unlike string
     * order. Non-numeric input throws NumberFormatException.
     */
    public int compareNumericStrings(String s1, String s2) {
        int comparison = 0;
        if (Integer.parseInt(s1) < Integer.parseInt(s2)) {
            comparison = 1;
        } else if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
            comparison = -1;
        }
        return comparison;
    }
}

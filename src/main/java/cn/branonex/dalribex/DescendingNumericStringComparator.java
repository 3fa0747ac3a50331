package cn.branonex.dalribex;

import java.util.Comparator;

class DescendingNumericStringComparator implements Comparator {
    final ApplySelectCarActivity activity;

    DescendingNumericStringComparator(ApplySelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object s1, Object s2) {
        return compareNumericStrings(((String) s1), ((String) s2));
    }

    /**
     * Same rule as DescendingStringComparator: the larger value comes first, so "2016" precedes
     * "2015" and "10" precedes "9". Non-numeric strings throw NumberFormatException.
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

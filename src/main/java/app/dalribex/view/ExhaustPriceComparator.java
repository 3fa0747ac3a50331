/*
 * Orders car models by exhaust parsed as a float, ascending, then by minimum price, ascending, and
 * returns 0 on a full tie; CarInfoAdapter removes models whose exhaust is empty or unparseable
 * before sorting, since parseFloat here would throw on them.
 */
package app.dalribex.view;

import cn.branonex.dalribex.model.JsonCarInfoList.CarInfoSubModel;

import java.util.Comparator;

/**
 * A raw Comparator, so every element passed in must be a CarInfoSubModel or the cast fails.
 */
class ExhaustPriceComparator implements Comparator {
    final CarInfoAdapter adapter;

    ExhaustPriceComparator(final CarInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        return compareModels((CarInfoSubModel) lhs, (CarInfoSubModel) rhs);
    }

    public int compareModels(final CarInfoSubModel lhs, final CarInfoSubModel rhs) {
        int n = 1;
        if (Float.parseFloat(lhs.getEngine_ExhaustForFloat()) > Float.parseFloat(rhs.getEngine_ExhaustForFloat())) {
            return n;
        }
        if (Float.parseFloat(lhs.getEngine_ExhaustForFloat()) < Float.parseFloat(rhs.getEngine_ExhaustForFloat())) {
            return -1;
        }
        if (lhs.getMinPrice() > rhs.getMinPrice()) {
            return n;
        }
        if (lhs.getMinPrice() < rhs.getMinPrice()) {
            return -1;
        }
        return 0;
    }
}

/*
 * Orders car sub-models by minimum price for sorting. A zero price counts as unknown and sorts
 * after every priced car.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.JsonCarInfoList;

import java.util.Comparator;

class CarMinPriceComparator implements Comparator {
    final ApplySelectCarActivity activity;

    CarMinPriceComparator(ApplySelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so both arguments must be CarInfoSubModel or the cast throws
        // ClassCastException.
        return compareMinPrice(((JsonCarInfoList.CarInfoSubModel) o1), ((JsonCarInfoList.CarInfoSubModel) o2));
    }

    /**
     * Ascending by minimum price, with equal prices giving 0. A zero price (none known) sorts
     * last: (3, 5) gives -1, (5, 0) gives -1 and (0, 5) gives 1.
     */
    public int compareMinPrice(JsonCarInfoList.CarInfoSubModel lhs, JsonCarInfoList.CarInfoSubModel rhs) {
        int comparison = 0;
        if (lhs.getMinPrice() < rhs.getMinPrice()) {
            comparison = -1;
            // lhs is smaller only because its price is 0, so it is placed after rhs.
            if (lhs.getMinPrice() == 0.0F) {
                comparison = 1;
            }
        } else if (lhs.getMinPrice() > rhs.getMinPrice()) {
            // The mirror case: rhs is 0, so the priced lhs comes first. Two zero prices fall
            // through and give 0.
            if (rhs.getMinPrice() == 0.0F) {
                comparison = -1;
            } else {
                comparison = 1;
            }
        }
        return comparison;
    }
}

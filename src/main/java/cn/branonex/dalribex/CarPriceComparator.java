/*
 * Orders car models by ascending minimum price, with models priced 0 placed after all priced ones.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.JsonCarInfoList;

import java.util.Comparator;

class CarPriceComparator implements Comparator {
    final CarInfoActivity activity;

    CarPriceComparator(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareMinPrice((JsonCarInfoList.CarInfoSubModel) lhs, (JsonCarInfoList.CarInfoSubModel) rhs);
    }

    /**
     * Prices 0, 10 and 5 sort to 5, 10, 0. When lhs is 0 and rhs is 10, it returns 1, so lhs goes
     * later; when lhs is 10 and rhs is 0, it returns -1. Two equal prices, including two zeros,
     * compare as 0.
     */
    public int compareMinPrice(JsonCarInfoList.CarInfoSubModel lhs, JsonCarInfoList.CarInfoSubModel rhs) {
        int result;
        if (lhs.getMinPrice() < rhs.getMinPrice()) {
            if (lhs.getMinPrice() == 0) {
                result = 1;
            } else {
                result = -1;
            }
        } else if (lhs.getMinPrice() > rhs.getMinPrice()) {
            if (rhs.getMinPrice() != 0) {
                result = 1;
            } else {
                result = -1;
            }
        } else {
            result = 0;
        }
        return result;
    }
}

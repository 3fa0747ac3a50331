package app.dalribex.view;

import cn.branonex.dalribex.model.JsonCarInfoList.CarInfoSubModel;

import java.util.Comparator;

/**
 * Orders by displacement, then by min price, both ascending. Displacements are parsed on every
 * call, so each one must be a valid number.
 */
class ExhaustPriceComparator implements Comparator {
    final CarInfoAdapter adapter;

    ExhaustPriceComparator(final CarInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return compareModels((CarInfoSubModel) o, (CarInfoSubModel) o2);
    }

    public int compareModels(final CarInfoSubModel carInfoSubModel, final CarInfoSubModel carInfoSubModel2) {
        int n = 1;
        if (Float.parseFloat(carInfoSubModel.getEngine_ExhaustForFloat()) > Float.parseFloat(carInfoSubModel2.getEngine_ExhaustForFloat())) {
            return n;
        }
        if (Float.parseFloat(carInfoSubModel.getEngine_ExhaustForFloat()) < Float.parseFloat(carInfoSubModel2.getEngine_ExhaustForFloat())) {
            return -1;
        }
        if (carInfoSubModel.getMinPrice() > carInfoSubModel2.getMinPrice()) {
            return n;
        }
        if (carInfoSubModel.getMinPrice() < carInfoSubModel2.getMinPrice()) {
            return -1;
        }
        return 0;
    }
}

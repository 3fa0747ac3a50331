package cn.branonex.dalribex;

import cn.branonex.dalribex.model.DealerModel;

import java.util.Comparator;

/**
 * Applies the same ordering to DealerModel, whose vendor price is compared as a number without
 * parsing.
 */
class CarSealerDealerComparator implements Comparator {

    final CarSealerListActivity activity;

    CarSealerDealerComparator(CarSealerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDealers((DealerModel) lhs, (DealerModel) rhs);
    }

    // 4S店排在前面，同类之间按厂商价格升序
    public int compareDealers(DealerModel lhs, DealerModel rhs) {
        // The match is case-insensitive and can be anywhere in the name, so a name such as "4S店"
        // counts.
        if (lhs.getDealerBizModeName().toLowerCase().contains("4s") && rhs.getDealerBizModeName().toLowerCase().contains("4s")) {
            // Equal prices return 0, so the result flips sign when the arguments are swapped.
            return lhs.getCarVendorPrice() > rhs.getCarVendorPrice() ? 1 : lhs.getCarVendorPrice() < rhs.getCarVendorPrice() ? -1 : 0;
        } else if (lhs.getDealerBizModeName().toLowerCase().contains("4s") && !rhs.getDealerBizModeName().toLowerCase().contains("4s")) {
            return -1;
        } else if (!lhs.getDealerBizModeName().toLowerCase().contains("4s") && rhs.getDealerBizModeName().toLowerCase().contains("4s")) {
            return 1;
        } else {
            return lhs.getCarVendorPrice() > rhs.getCarVendorPrice() ? 1 : lhs.getCarVendorPrice() < rhs.getCarVendorPrice() ? -1 : 0;
        }
    }

}

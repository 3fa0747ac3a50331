package cn.branonex.dalribex;

import cn.branonex.dalribex.model.BisDealerModel;

import java.util.Comparator;

/**
 * Orders BisDealerModel entries. Prices are held as strings here and are parsed again on every
 * comparison.
 */
class CarSealerBisDealerComparator implements Comparator {

    final CarSealerListActivity activity;

    CarSealerBisDealerComparator(CarSealerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareBisDealers((BisDealerModel) lhs, (BisDealerModel) rhs);
    }

    // 4S店排在前面，同类之间按厂商价格升序
    public int compareBisDealers(BisDealerModel lhs, BisDealerModel rhs) {
        // The "4s" test runs after lowercasing, so "4S" and "4s" both match anywhere in the name.
        // A null mode name throws NullPointerException.
        if (lhs.getDealerBizModeName().toLowerCase().contains("4s") && rhs.getDealerBizModeName().toLowerCase().contains("4s")) {
            // A non-numeric price string throws NumberFormatException. For example, "12.5" against
            // "9.8" returns 1, so the cheaper dealer sorts first.
            return Float.parseFloat(lhs.getCarVendorPrice()) > Float.parseFloat(rhs.getCarVendorPrice()) ? 1 : Float.parseFloat(lhs.getCarVendorPrice()) < Float.parseFloat(rhs.getCarVendorPrice()) ? -1 : 0;
        } else if (lhs.getDealerBizModeName().toLowerCase().contains("4s") && !rhs.getDealerBizModeName().toLowerCase().contains("4s")) {
            return -1;
        } else if (!lhs.getDealerBizModeName().toLowerCase().contains("4s") && rhs.getDealerBizModeName().toLowerCase().contains("4s")) {
            return 1;
        } else {
            return Float.parseFloat(lhs.getCarVendorPrice()) > Float.parseFloat(rhs.getCarVendorPrice()) ? 1 : Float.parseFloat(lhs.getCarVendorPrice()) < Float.parseFloat(rhs.getCarVendorPrice()) ? -1 : 0;
        }
    }

}

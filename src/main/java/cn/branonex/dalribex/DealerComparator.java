/*
 * Orders DealerModel entries for AskFloorPriceActivity. compare casts both objects to DealerModel,
 * so any other type throws ClassCastException, and compareDealers then puts dealers whose
 * business-mode name contains "4s" first and orders each group by numeric vendor price.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.DealerModel;

import java.util.Comparator;

class DealerComparator implements Comparator {

    final AskFloorPriceActivity activity;

    DealerComparator(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object oDealer1, Object oDealer2) {
        DealerModel dealer1 = (DealerModel) oDealer1;
        DealerModel dealer2 = (DealerModel) oDealer2;
        return compareDealers(dealer1, dealer2);
    }

    // 4S dealers first, then by ascending price.
    public int compareDealers(DealerModel dealer1, DealerModel dealer2) {
        int result = 0;
        // The mode name gets a case-insensitive substring test. With one 4S dealer and one other
        // dealer, the 4S dealer wins regardless of price.
        if (dealer1.getDealerBizModeName().toLowerCase().contains("4s") && dealer2.getDealerBizModeName().toLowerCase().contains("4s")) {
            // Vendor prices are compared directly as numbers. For example, 12.0 against 9.5 gives
            // 1, so the cheaper dealer sorts first.
            result = dealer1.getCarVendorPrice() > dealer2.getCarVendorPrice() ? 1 : dealer1.getCarVendorPrice() < dealer2.getCarVendorPrice() ? -1 : 0;
        } else if (dealer1.getDealerBizModeName().toLowerCase().contains("4s") && !dealer2.getDealerBizModeName().toLowerCase().contains("4s")) {
            result = -1;
        } else if (!dealer1.getDealerBizModeName().toLowerCase().contains("4s") && dealer2.getDealerBizModeName().toLowerCase().contains("4s")) {
            result = 1;
        } else {
            result = dealer1.getCarVendorPrice() > dealer2.getCarVendorPrice() ? 1 : dealer1.getCarVendorPrice() < dealer2.getCarVendorPrice() ? -1 : 0;
        }
        return result;
    }


}

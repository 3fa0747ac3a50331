/*
 * Orders BisDealerModel entries for AskFloorPriceActivity. The raw compare casts both objects, so
 * any other type throws ClassCastException, and then delegates to compareDealers. compareDealers
 * ranks dealers whose business-mode name contains "4s" ahead of the rest and orders each group by
 * a price parsed from its string form.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.BisDealerModel;

import java.util.Comparator;

class BisDealerComparator implements Comparator {

    final AskFloorPriceActivity activity;

    BisDealerComparator(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object oDealer1, Object oDealer2) {
        BisDealerModel dealer1 = (BisDealerModel) oDealer1;
        BisDealerModel dealer2 = (BisDealerModel) oDealer2;
        return compareDealers(dealer1, dealer2);
    }

    // 4S dealers first, then by ascending price.
    public int compareDealers(BisDealerModel dealer1, BisDealerModel dealer2) {
        int result = 0;
        // The 4s test is a case-insensitive substring match, so a mode name like "Brand 4S Store"
        // counts, and a null mode name throws NullPointerException.
        if (dealer1.getDealerBizModeName().toLowerCase().contains("4s") && dealer2.getDealerBizModeName().toLowerCase().contains("4s")) {
            // Prices are strings parsed with Float.parseFloat on every comparison. For example,
            // "9.8" against "10.2" yields -1 and equal values yield 0, while a non-numeric price
            // throws NumberFormatException.
            result = Float.parseFloat(dealer1.getCarVendorPrice()) > Float.parseFloat(dealer2.getCarVendorPrice()) ? 1 : Float.parseFloat(dealer1.getCarVendorPrice()) < Float.parseFloat(dealer2.getCarVendorPrice()) ? -1 : 0;
        } else if (dealer1.getDealerBizModeName().toLowerCase().contains("4s") && !dealer2.getDealerBizModeName().toLowerCase().contains("4s")) {
            result = -1;
        } else if (!dealer1.getDealerBizModeName().toLowerCase().contains("4s") && dealer2.getDealerBizModeName().toLowerCase().contains("4s")) {
            result = 1;
        } else {
            result = Float.parseFloat(dealer1.getCarVendorPrice()) > Float.parseFloat(dealer2.getCarVendorPrice()) ? 1 : Float.parseFloat(dealer1.getCarVendorPrice()) < Float.parseFloat(dealer2.getCarVendorPrice()) ? -1 : 0;
        }
        return result;
    }

}

package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.model.main.SupplierEntry;

import java.util.ArrayList;

/**
 * Carries an entry and its coupon list to showCoupons when posted.
 */
class CouponRunnable implements Runnable {
    final ArrayList coupons;
    final SupplierEntry entry;
    final ServiceFragment parent;

    CouponRunnable(final ServiceFragment arg1, final SupplierEntry arg2, final ArrayList arg3) {
        this.parent = arg1;
        this.entry = arg2;
        this.coupons = arg3;
    }

    @Override
    public void run() {
        parent.showCoupons(entry, coupons);
    }
}

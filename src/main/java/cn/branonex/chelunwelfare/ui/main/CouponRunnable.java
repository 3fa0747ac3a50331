/*
 * Wraps a supplier entry and its coupon list so that the fragment's showCoupons call can run later
 * as a Runnable, with both arguments fixed at construction time.
 */
package cn.branonex.chelunwelfare.ui.main;

import cn.branonex.chelunwelfare.model.main.SupplierEntry;

import java.util.ArrayList;

class CouponRunnable implements Runnable {
    final ArrayList coupons;
    final SupplierEntry entry;
    final ServiceFragment parent;

    CouponRunnable(final ServiceFragment fragment, final SupplierEntry supplierEntry, final ArrayList couponList) {
        this.parent = fragment;
        this.entry = supplierEntry;
        this.coupons = couponList;
    }

    @Override
    public void run() {
        parent.showCoupons(entry, coupons);
    }
}

/*
 * Closes the loot popup if it is still open, then shows the entry's obtainable coupons, reading
 * both through the callback's fields.
 */
package cn.branonex.chelunwelfare.ui.main;

class CouponShowRunnable implements Runnable {
    final SupplierCouponCallback parent;

    CouponShowRunnable(final SupplierCouponCallback couponCallback) {
        this.parent = couponCallback;
    }

    @Override
    public void run() {
        if(this.parent.parent.lootPopup.isShowing()) {
            this.parent.parent.lootPopup.dismiss();
        }

        this.parent.parent.showCoupons(this.parent.entry, this.parent.entry.getObtainableCoupons());
    }
}

package cn.branonex.chelunwelfare.ui.main;

/**
 * Closes the loot popup only if it is still showing.
 */
class DismissLootPopupRunnable implements Runnable {
    final SupplierCouponCallback parent;

    DismissLootPopupRunnable(final SupplierCouponCallback couponCallback) {
        this.parent = couponCallback;
    }

    @Override
    public void run() {
        if(this.parent.parent.lootPopup.isShowing()) {
            this.parent.parent.lootPopup.dismiss();
        }

    }
}

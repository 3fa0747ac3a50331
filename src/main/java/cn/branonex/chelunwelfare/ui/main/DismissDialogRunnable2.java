package cn.branonex.chelunwelfare.ui.main;

/**
 * Closes the loot popup only if it is still showing.
 */
class DismissDialogRunnable2 implements Runnable {
    final SupplierCouponCallback parent;

    DismissDialogRunnable2(final SupplierCouponCallback arg1) {
        this.parent = arg1;
    }

    @Override
    public void run() {
        if(this.parent.parent.lootPopup.isShowing()) {
            this.parent.parent.lootPopup.dismiss();
        }

    }
}

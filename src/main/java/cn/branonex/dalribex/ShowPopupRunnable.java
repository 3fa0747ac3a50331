/*
 * Shows the tip popup below the image layout, unless the activity is finishing.
 */
package cn.branonex.dalribex;

class ShowPopupRunnable implements Runnable {
    final CarInfoActivity activity;

    ShowPopupRunnable(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            try {
                // Any exception from showing the popup is discarded, so a failed show leaves the
                // screen as it was.
                activity.tipPopup.showAsDropDown(activity.imgLayout);
            } catch (Exception e) {
            }
        }
    }
}

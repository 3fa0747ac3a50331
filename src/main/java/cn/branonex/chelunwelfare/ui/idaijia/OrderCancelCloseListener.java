/*
 * Closes the order cancel screen: each click on the view this listener is set on calls finish on
 * its OrderCancelActivity.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

/**
 * Close button OnClickListener.
 */
class OrderCancelCloseListener implements View.OnClickListener {
    final OrderCancelActivity activity;

    OrderCancelCloseListener(OrderCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

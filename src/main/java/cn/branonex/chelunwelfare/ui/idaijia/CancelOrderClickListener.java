/*
 * When the bound view is clicked, opens OrderCancelActivity for the trail screen's current order,
 * passing orderId under the "data" extra.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {

    final OrderStatusTrailActivity activity;

    CancelOrderClickListener(OrderStatusTrailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(v.getContext(), OrderCancelActivity.class).putExtra
                ("data", activity.orderId));
    }

}

/*
 * Opens ComplaintsActivity for the order last loaded into AppraisalActivity, passing the order id
 * and user code extras read from activity.order. That field must already be set by a successful
 * load before the click.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.view.View;

class ComplaintClickListener implements View.OnClickListener {

    final AppraisalActivity activity;

    ComplaintClickListener(AppraisalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(v.getContext(), ComplaintsActivity.class).putExtra
                ("orderId", activity.order.getOrderId()).putExtra("uCode", activity.order
                .getUcode()).putExtra("uName", activity.order.getUcode()));
    }

}

/*
 * Opens the car selection screen for the current car's series and waits for a result under request
 * code 10003.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;

class ApplySelectCarClickListener implements View.OnClickListener {
    final ApplyForLoanActivity activity;

    ApplySelectCarClickListener(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If carInfo is null, the click does nothing.
        if (activity.carInfo != null) {
            Intent intent = new Intent(v.getContext(), ApplySelectCarActivity.class);
            intent.putExtra("serialid", activity.carInfo.getSerialID());
            activity.startActivityForResult(intent, 10003);
        }
    }
}

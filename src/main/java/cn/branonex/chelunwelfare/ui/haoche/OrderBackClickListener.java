/*
 * Back handler for the order screen that may open another screen before finishing this one,
 * depending on the two flags given at construction.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.content.Intent;
import android.view.View;

class OrderBackClickListener implements View.OnClickListener {
    final OrderActivity activity;
    final boolean toMainPage;
    final int pinganCode;

    OrderBackClickListener(OrderActivity activity, boolean toMainPage, int pinganCode) {
        this.activity = activity;
        this.toMainPage = toMainPage;
        this.pinganCode = pinganCode;
    }

    @Override
    public void onClick(View v) {
        // toMainPage takes priority over pinganCode. The new-task and clear-task flags together
        // discard the existing task stack before the main screen starts.
        if (toMainPage) {
            Intent intent = new Intent(v.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (pinganCode != 0) {
            Intent intent = new Intent(v.getContext(), cn.branonex.chelunwelfare.ui.sellcar.pingan.MainActivity.class);
            // With CLEAR_TOP, if that screen is already in the task, the screens above it are
            // closed instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}

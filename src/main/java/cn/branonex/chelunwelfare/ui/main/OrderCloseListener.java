/*
 * Closes the order screen on click. When startMain is set, it first opens MainActivity in a new,
 * cleared task, so the main screen becomes the root instead of the earlier screens.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class OrderCloseListener implements View.OnClickListener {

    final boolean startMain;
    final OrderActivity activity;

    OrderCloseListener(OrderActivity activity, boolean startMain) {
        this.activity = activity;
        this.startMain = startMain;
    }

    @Override
    public void onClick(View v) {
        if (startMain) {
            Intent intent = new Intent(v.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}

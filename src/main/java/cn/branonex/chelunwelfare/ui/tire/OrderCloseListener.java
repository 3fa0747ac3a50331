/*
 * Closes the order screen and picks where to go next from two values fixed at construction.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.view.View;

class OrderCloseListener implements View.OnClickListener {

    final OrderActivity activity;
    final boolean backToHome;
    final int comeFrom;

    OrderCloseListener(OrderActivity activity, boolean backToHome, int comeFrom) {
        this.activity = activity;
        this.backToHome = backToHome;
        this.comeFrom = comeFrom;
    }

    @Override
    public void onClick(View view) {
        // backToHome takes priority and starts the home screen in a fresh task, clearing every
        // screen above it. Otherwise a nonzero comeFrom brings the tire main screen forward and
        // drops the screens above it.
        if (backToHome) {
            Intent intent = new Intent(view.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (comeFrom != 0) {
            Intent intent = new Intent(view.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}

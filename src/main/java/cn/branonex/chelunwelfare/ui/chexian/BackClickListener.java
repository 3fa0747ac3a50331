/*
 * Handles the back button on the order screen. With backToHome set, it starts the app's main
 * screen in a cleared task. Otherwise it picks a return screen from the activity's comeFrom value,
 * and on every path the order activity finishes.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.user.WelfareActivity;

class BackClickListener implements View.OnClickListener {

    final OrderActivity activity;

    final boolean backToHome;

    BackClickListener(OrderActivity activity, boolean backToHome) {
        this.activity = activity;
        this.backToHome = backToHome;
    }

    @Override
    public void onClick(View view) {
        if (backToHome) {
            Intent intent = new Intent(view.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class);
            // NEW_TASK combined with CLEAR_TASK discards the existing back stack, so the main
            // screen becomes the only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            Intent intent = null;
            // comeFrom 1 returns to this package's MainActivity and 3 returns to WelfareActivity;
            // any other value just finishes.
            switch (activity.comeFrom) {
                case 1:
                    intent = new Intent(view.getContext(), MainActivity.class);
                    break;
                case 3:
                    intent = new Intent(view.getContext(), WelfareActivity.class);
                    break;
            }
            // The early return keeps the finish call below from running a second time.
            if (intent == null) {
                activity.finish();
                return;
            } else {
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and removes
                // the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        }
        activity.finish();
    }
}

/*
 * Click handler that finishes WelfareLootActivity. When the flag given at construction is true, it
 * first starts MainActivity in a new task.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class BackToMainClickListener implements android.view.View.OnClickListener {

    final WelfareLootActivity activity;
    /**
     * Fixed at construction. When false, a click only finishes the activity and starts nothing.
     */
    final boolean backToHome;

    BackToMainClickListener(WelfareLootActivity activity, boolean returnHome) {
        this.activity = activity;
        backToHome = returnHome;
    }

    @Override
    public void onClick(View view) {
        if (backToHome) {
            Intent intent = new Intent(view.getContext(), MainActivity.class);
            // setFlags replaces any flags already on the intent with this combined value.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 0x8000);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}

/*
 * Click handler that closes the given screen by finishing it, with no other effect.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.view.View;

class MainFinishClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainFinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

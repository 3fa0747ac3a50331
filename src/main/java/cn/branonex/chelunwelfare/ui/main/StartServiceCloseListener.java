/*
 * Closes StartServiceActivity by calling finish on the activity given at construction.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class StartServiceCloseListener implements View.OnClickListener {

    final StartServiceActivity activity;

    StartServiceCloseListener(StartServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

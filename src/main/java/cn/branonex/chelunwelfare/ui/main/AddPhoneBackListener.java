/*
 * Click handler tied to AddPhoneActivity that ends the activity on any click, whichever view was
 * pressed.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

/**
 * Title back button: closes the screen.
 */
class AddPhoneBackListener implements View.OnClickListener {
    final AddPhoneActivity activity;

    AddPhoneBackListener(AddPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

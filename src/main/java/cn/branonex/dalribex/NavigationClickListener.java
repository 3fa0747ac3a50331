/*
 * Makes the toolbar's navigation button act like the back button of its BaseActivity.
 */
package cn.branonex.dalribex;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final BaseActivity activity;

    NavigationClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

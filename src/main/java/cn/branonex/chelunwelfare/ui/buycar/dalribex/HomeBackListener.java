/*
 * Makes the toolbar navigation icon behave like the back key.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.view.View;

class HomeBackListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeBackListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

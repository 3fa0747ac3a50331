/*
 * Forwards each click to the activity's openMatchedTires and passes along the clicked view.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMatchedTires(view);
    }
}

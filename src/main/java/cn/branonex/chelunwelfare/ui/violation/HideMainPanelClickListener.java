/*
 * Hides the manage panel of the violation main screen on click. GONE also removes the panel from
 * layout, so it takes no space.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

class HideMainPanelClickListener implements View.OnClickListener {
    final MainActivity activity;

    HideMainPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.manageLayout.setVisibility(View.GONE);
    }
}

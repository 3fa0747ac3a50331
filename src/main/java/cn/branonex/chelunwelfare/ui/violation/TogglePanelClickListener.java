/*
 * Toggles the manage panel of the violation main screen between shown and gone.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

class TogglePanelClickListener implements View.OnClickListener {
    final MainActivity activity;

    TogglePanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isShown is also false when an ancestor is hidden, so in that case the click makes the
        // panel visible.
        activity.manageLayout.setVisibility(activity.manageLayout.isShown() ? View.GONE : View.VISIBLE);
    }
}

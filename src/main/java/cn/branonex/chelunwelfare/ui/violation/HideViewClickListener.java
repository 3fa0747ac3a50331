/*
 * Hides the guide layout on the add-car screen when clicked, using GONE so it no longer takes up
 * space.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final AddCarActivity activity;

    HideViewClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.guideLayout.setVisibility(View.GONE);
    }
}

/*
 * Hides the WelfareLootActivity's tipView, setting it GONE, whenever the attached view is clicked.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final WelfareLootActivity activity;

    DismissClickListener(WelfareLootActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.tipView.setVisibility(View.GONE);
    }

}

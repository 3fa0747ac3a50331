/*
 * Click handler that ends the welfare history screen by finishing its activity, without setting
 * any result.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class WelfareHistoryCloseListener implements View.OnClickListener
{
    final WelfareHistoryActivity activity;

    WelfareHistoryCloseListener(WelfareHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Finishes the history activity.
        activity.finish();
    }
}

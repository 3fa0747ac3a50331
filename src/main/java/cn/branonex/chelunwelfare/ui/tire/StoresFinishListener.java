/*
 * Click handler that closes StoresActivity.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

class StoresFinishListener implements android.view.View.OnClickListener {
    final StoresActivity activity;

    StoresFinishListener(StoresActivity storesActivity)
    {
        activity = storesActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

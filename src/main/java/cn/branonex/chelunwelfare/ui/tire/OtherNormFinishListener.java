/*
 * Click handler that closes OtherNormActivity.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

class OtherNormFinishListener implements android.view.View.OnClickListener {
    final OtherNormActivity activity;

    OtherNormFinishListener(OtherNormActivity otherNormActivity)
    {
        activity = otherNormActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener
{
    final WelfareHistoryActivity activity;

    CloseClickListener2(WelfareHistoryActivity activity)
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

/*
 * A click opens the date popup through fragment.showDatePopup(); nothing is reloaded here.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
    final WelfareFragment fragment;

    ReloadClickListener(WelfareFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.showDatePopup();
    }

}

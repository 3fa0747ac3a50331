/*
 * Forwards taps on the sign button to MainFragment.getDailySign, which logs an event and sends the
 * check-in request.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class DailySignClickListener implements View.OnClickListener {
    final MainFragment fragment;

    DailySignClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getDailySign();
    }
}

/*
 * Shows the unread message count on the fragment's red badge: visible when above 0, hidden for 0
 * or less, with the text set either way.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class UnreadCountListener implements MainActivity.OnChangeListener {

    final MainFragment fragment;

    UnreadCountListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int counts) {
        // A count of 0 hides the badge, yet the text below is still set to "0".
        fragment.redPointView.setVisibility(counts > 0 ? View.VISIBLE : View.GONE);
        fragment.redPointView.setText(String.valueOf(counts));
    }
}

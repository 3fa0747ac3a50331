/*
 * Mirrors MainActivity's message count onto the fragment's red badge, hiding it for counts of zero
 * or less.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class MessageCountListener implements MainActivity.OnChangeListener {
    final WelfareFragment fragment;

    MessageCountListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int count) {
        fragment.redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so it is current once the badge shows.
        fragment.redPointView.setText(String.valueOf(count));
    }
}

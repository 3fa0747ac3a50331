package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

/**
 * Applies counts pushed by MainActivity to the services title badge. Zero or below hides it.
 */
class BadgeCountListener implements MainActivity.OnChangeListener {
    final ServiceFragment fragment;

    BadgeCountListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int count) {
        fragment.redPointView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        fragment.redPointView.setText(String.valueOf(count));
    }
}

package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class UnreadCountListener implements MainActivity.CountListener {

    final MainFragment fragment;

    UnreadCountListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int counts) {
        // Zero or negative counts hide the badge, but the text is still set either way.
        fragment.unreadView.setVisibility(counts > 0 ? View.VISIBLE : View.GONE);
        fragment.unreadView.setText(String.valueOf(counts));
    }
}

/*
 * Opens the message list from the title-bar message item with request code 1, so
 * MainFragment.onActivityResult hides the badge and zeroes the stored unread counts.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class MessageListClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MessageListClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), MessageListActivity.class);
        fragment.startActivityForResult(intent, 1);
    }
}

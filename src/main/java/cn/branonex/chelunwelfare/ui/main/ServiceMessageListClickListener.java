/*
 * Opens the message list from the service fragment with request code 1, so the result returns to
 * the fragment's onActivityResult under that code.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class ServiceMessageListClickListener implements View.OnClickListener {
    final ServiceFragment parent;

    ServiceMessageListClickListener(final ServiceFragment serviceFragment) {
        this.parent = serviceFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), MessageListActivity.class);
        parent.startActivityForResult(intent, 1);
    }
}

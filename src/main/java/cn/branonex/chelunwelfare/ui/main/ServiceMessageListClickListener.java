package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class ServiceMessageListClickListener implements View.OnClickListener {
    final ServiceFragment parent;

    ServiceMessageListClickListener(final ServiceFragment arg1) {
        this.parent = arg1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), MessageListActivity.class);
        // Request code 1 lets the fragment's onActivityResult recognize the return from the
        // message list.
        parent.startActivityForResult(intent, 1);
    }
}

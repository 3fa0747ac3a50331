package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final SendTopicDialogActivity activity;

    SendClickListener(SendTopicDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Marked as sent before submit() runs with the chosen topics.
        this.activity.sent = true;
        this.activity.submit(this.activity.topics);
    }
}

/*
 * Click handler that closes the topic-sending dialog activity on any click of its view.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SendTopicDialogActivity activity;

    CancelClickListener(SendTopicDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}

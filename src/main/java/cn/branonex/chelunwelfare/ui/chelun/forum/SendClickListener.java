/*
 * Click handler that submits the activity's topics field, as it is at click time, through the
 * activity's submit method.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final SendTopicDialogActivity activity;

    SendClickListener(SendTopicDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.submit(this.activity.topics);
    }
}

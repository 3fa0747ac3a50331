/*
 * On click, makes the content edit box focusable, hides the send panel relative to the clicked
 * view, then has the activity toggle the soft keyboard, in that order.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
    final SendTopicDialogActivity activity;

    FocusClickListener(SendTopicDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.contentEditText.setFocusable(true);
        this.activity.sendMsgView.hidePanel(v);
        this.activity.toggleSoftInput2();
    }
}

/*
 * Running it asks the input method manager to show the soft keyboard for the activity's content
 * edit box, with no flags.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final SendTopicDialogActivity activity;

    ShowKeyboardRunnable(SendTopicDialogActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.contentEditText, 0);
    }
}

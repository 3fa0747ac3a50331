/*
 * Requests the soft keyboard for the add-car plate code field. DropdownItemClickListener posts it
 * with a delay, and it reaches the activity through that listener.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final DropdownItemClickListener listener;

    ShowKeyboardRunnable(DropdownItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without the implicit or forced flags.
        imm.showSoftInput(listener.activity.plateCodeView, 0);
    }
}

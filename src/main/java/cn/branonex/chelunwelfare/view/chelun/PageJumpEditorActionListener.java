/*
 * Runs the dialog's confirm step when the keyboard's done action fires.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PageJumpEditorActionListener implements TextView.OnEditorActionListener {
    final PageJumpDialog dialog;

    PageJumpEditorActionListener(PageJumpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.confirm();
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}

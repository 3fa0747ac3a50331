/*
 * Watches the complaint text field and clears the check in the reason radio group whenever the
 * field holds text after an edit.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typed complaint text wins over a checked reason, so typing clears the reason.
 */
class ContentTextWatcher implements TextWatcher {

    ContentTextWatcher(ComplaintsActivity activity) {
        this.activity = activity;
    }

    final ComplaintsActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only non-empty text clears the check. Deleting all the text leaves the group unchecked
        // rather than bringing back the earlier choice.
        if (s.length() > 0) {
            activity.reasonGroup.clearCheck();
        }
    }
}

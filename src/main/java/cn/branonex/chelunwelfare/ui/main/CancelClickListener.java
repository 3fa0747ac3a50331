/*
 * Dialog button handler that starts the fragment's cache clearing; the button index is ignored.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PersonalFragment owner;

    CancelClickListener(final PersonalFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        owner.runClearCache();
    }
}

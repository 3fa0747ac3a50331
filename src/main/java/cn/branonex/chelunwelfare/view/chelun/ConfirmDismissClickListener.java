/*
 * Dismisses the page-jump dialog directly, skipping the page validation and listener call that
 * confirm() performs.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class ConfirmDismissClickListener implements View.OnClickListener {
    final PageJumpDialog dialog;

    ConfirmDismissClickListener(PageJumpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

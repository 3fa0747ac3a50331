/*
 * Closes the given page-jump dialog when its view is clicked, with no input validation.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PageJumpDialog dialog;

    CancelClickListener(PageJumpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

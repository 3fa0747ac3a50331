/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

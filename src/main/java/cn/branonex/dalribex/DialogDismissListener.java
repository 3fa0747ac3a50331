/*
 * Click listener that dismisses the dialog it was built with and does nothing else with the view
 * or the activity.
 */
package cn.branonex.dalribex;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final AskFloorPriceActivity activity;
    final Dialog dialog;

    DialogDismissListener(AskFloorPriceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

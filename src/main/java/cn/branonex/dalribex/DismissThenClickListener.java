/*
 * Wraps a click listener for a dialog button. A click first dismisses the dialog and then passes
 * the same view to the wrapped listener, and with a null listener it only dismisses.
 */
package cn.branonex.dalribex;

import android.app.Dialog;
import android.view.View;

class DismissThenClickListener implements View.OnClickListener {
    final AskFloorPriceActivity activity;
    final Dialog dialog;
    final View.OnClickListener clickListener;

    DismissThenClickListener(AskFloorPriceActivity activity, Dialog dialog, View.OnClickListener clickListener) {
        this.activity = activity;
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}

/*
 * Closes the popup when its root view is tapped; the isShowing check skips dismissing a popup that
 * is already closed.
 */
package app.cartype.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CarTypePopup popup;

    CloseClickListener(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

    @Override
    public void onClick(View view) {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}

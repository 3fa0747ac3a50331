/*
 * Forwards every dismissal of the popup to the selection listener, if one is set, including the
 * dismissal that follows a selection.
 */
package app.cartype.ui;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
    final CarTypePopup popup;

    DismissListener(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

    @Override
    public void onDismiss() {
        if (popup.selectionListener != null) {
            popup.selectionListener.onDismissed();
        }
    }
}

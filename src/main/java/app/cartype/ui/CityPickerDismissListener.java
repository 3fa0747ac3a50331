/*
 * Forwards the dismissal of a CityPickerPopup to that popup's listener, when it has one.
 */
package app.cartype.ui;

import android.widget.PopupWindow;

class CityPickerDismissListener implements PopupWindow.OnDismissListener {
    final CityPickerPopup popup;

    CityPickerDismissListener(CityPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // The listener is read on each dismiss, so one set after construction is still called.
        if (this.popup.listener != null) {
            this.popup.listener.onDismissed();
        }
    }
}

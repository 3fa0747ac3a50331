/*
 * Closes the popup when its root view is clicked, checking isShowing first so dismiss runs only
 * while it is visible.
 */
package app.cartype.ui;

import android.view.View;

class OuterClickListener implements View.OnClickListener {
    final CityPickerPopup popup;

    OuterClickListener(CityPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }
}

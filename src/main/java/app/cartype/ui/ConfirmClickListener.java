/*
 * Handles taps on the location header. It reports the located city only when an id was found and a
 * listener is set, then always dismisses the popup.
 */
package app.cartype.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CityPickerPopup popup;

    ConfirmClickListener(CityPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (this.popup.selectedCityId != null
                && !"".equals(this.popup.selectedCityId)
                && this.popup.listener != null) {
            this.popup.listener.onCityConfirmed(this.popup.selectedCityId, this.popup.selectedCityName);
        }
        this.popup.dismiss();
    }
}

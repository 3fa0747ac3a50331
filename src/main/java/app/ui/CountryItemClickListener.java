/*
 * Applies a tap on one country row: marks it, closes the popup, reports its index and records it.
 */
package app.ui;

import android.view.View;

class CountryItemClickListener implements View.OnClickListener {
    final CarFilterPopup popup;
    int index;
    final CarFilterPopup.FilterSelectListener listener;

    CountryItemClickListener(CarFilterPopup popup, CarFilterPopup.FilterSelectListener listener) {
        this.popup = popup;
        this.listener = listener;
        index = popup.clickedIndex;
    }

    @Override
    public void onClick(View view) {
        if (!popup.countryItems.get(index).isSelected()) {
            popup.selectCountry(index);
            popup.popupWindow.dismiss();
            listener.onSelected(index);

            // Updated only after onSelected, so during that callback selectedCountry still holds
            // the previous index.
            popup.selectedCountry = index;
        }
    }
}

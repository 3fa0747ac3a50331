/*
 * Applies a tap on one price row: marks it, closes the popup, reports its index and records it.
 */
package app.ui;

import android.view.View;

class PriceItemClickListener implements View.OnClickListener {
    final CarFilterPopup popup;
    int index;
    final CarFilterPopup.FilterSelectListener listener;

    PriceItemClickListener(CarFilterPopup popup, CarFilterPopup.FilterSelectListener listener) {
        this.popup = popup;
        this.listener = listener;
        // The index is copied at construction, so showPrice must set clickedIndex before creating
        // each listener.
        index = popup.clickedIndex;
    }

    @Override
    public void onClick(View view) {
        if (!popup.priceItems.get(index).isSelected()) {
            popup.selectPrice(index);
            popup.popupWindow.dismiss();
            listener.onSelected(index);

            popup.selectedPrice = index;
        }
    }
}

/*
 * Applies a tap on one car type row: marks it, closes the popup, reports its index and records it.
 */
package app.ui;

import android.view.View;

class CarTypeItemClickListener implements View.OnClickListener {
    final CarFilterPopup popup;
    int index;
    final CarFilterPopup.FilterSelectListener listener;

    CarTypeItemClickListener(CarFilterPopup popup, CarFilterPopup.FilterSelectListener listener) {
        this.popup = popup;
        this.listener = listener;
        // The index is taken at construction, so showCarType sets clickedIndex before creating
        // each listener.
        index = popup.clickedIndex;
    }

    @Override
    public void onClick(View view) {
        // A tap on the row that is already selected is ignored and the popup stays open.
        if (!popup.carTypeItems.get(index).isSelected()) {
            popup.selectCarType(index);
            popup.popupWindow.dismiss();
            listener.onSelected(index);

            popup.selectedCarType = index;
        }
    }
}

/*
 * Applies a tap on one best condition row: marks it, closes the popup, reports its index and
 * stores it.
 */
package app.ui;

import android.view.View;

class BestConditionItemClickListener implements View.OnClickListener{

    final CarFilterPopup popup;
    int index;
    final CarFilterPopup.FilterSelectListener listener;

    BestConditionItemClickListener(CarFilterPopup popup, CarFilterPopup.FilterSelectListener listener) {
        this.popup = popup;
        this.listener = listener;
        // The index is copied at construction, so showBestCondition must set clickedIndex before
        // creating each listener.
        index = popup.clickedIndex;
    }

    @Override
    public void onClick(View view) {
        // A tap on the row that is already selected does nothing and leaves the popup open.
        if (!popup.bestConditionItems.get(index).isSelected()) {
            popup.selectBestCondition(index);
            popup.popupWindow.dismiss();
            listener.onSelected(index);

            popup.selectedBestCondition = index;
        }
    }
}

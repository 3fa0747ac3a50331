/*
 * Closes the car type popup when its holder view is tapped while the popup is showing, and clears
 * the anchor view's selected state.
 */
package app.ui;

import android.view.View;

class CarTypeHolderClickListener implements View.OnClickListener {

    final CarFilterPopup popup;
    CarTypeHolderClickListener(CarFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (popup.popupWindow.isShowing()) {
            popup.popupWindow.dismiss();
            if (popup.anchorView != null) {
                popup.anchorView.setSelected(false);
            }
        }
    }
}

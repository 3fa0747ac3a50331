/*
 * Clears the anchor view's selected state each time the filter popup closes, whatever closed it.
 */
package app.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CarFilterPopup popup;

    PopupDismissListener(CarFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (popup.anchorView != null) {
            popup.anchorView.setSelected(false);
        }
    }

}

/*
 * Runs after layout, reads the sub-city list's measured width and applies it as the list's width
 * through ViewHelper.
 */
package app.cartype.ui;

import viewutil.ViewHelper;

class SubListWidthRunnable implements Runnable {
    final CityPickerPopup popup;

    SubListWidthRunnable(CityPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        int width = this.popup.subCityList.getMeasuredWidth();
        ViewHelper.setViewWidth(this.popup.subCityList, width);
    }
}

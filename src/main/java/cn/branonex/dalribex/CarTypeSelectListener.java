/*
 * Applies a choice from the car-type popup, then posts a reset and reload. Positions 0–1 pick a
 * seat-count code and set body type to -1. Positions from 2 up pick a body type at position − 2
 * and set seat count to -1; for example, position 3 gives bodyTypeNames[1] and code 7.
 */
package cn.branonex.dalribex;

import app.ui.CarFilterPopup;

class CarTypeSelectListener implements CarFilterPopup.FilterSelectListener {
    final FilterMenuListener parent;
    final int menuIndex;

    CarTypeSelectListener(FilterMenuListener parent, int menuIndex) {
        this.parent = parent;
        this.menuIndex = menuIndex;
    }

    @Override
    public void onSelected(int position) {
        if (position < 2) {
            parent.fragment.filterMenu.setItemText(menuIndex, parent.fragment.seatCountNames[position]);
            parent.fragment.selectedSeatCount = parent.fragment.seatCountCodes[position];
            parent.fragment.selectedBodyType = -1;
        } else {
            parent.fragment.filterMenu.setItemText(menuIndex, parent.fragment.bodyTypeNames[position - 2]);
            parent.fragment.selectedSeatCount = -1;
            parent.fragment.selectedBodyType = parent.fragment.bodyTypeCodes[position - 2];
        }
        parent.fragment.mainHandler.post(new RefreshAfterTypeChangeRunnable(this));
    }
}

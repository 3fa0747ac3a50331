/*
 * Applies an origin choice by relabeling the menu item with originNames[position] and storing the
 * code at the same index of originCodes (position 4 gives code 8), then posts a reset and reload.
 */
package cn.branonex.dalribex;

import app.ui.CarFilterPopup;

class OriginSelectListener implements CarFilterPopup.FilterSelectListener {
    final FilterMenuListener parent;
    final int menuIndex;

    OriginSelectListener(FilterMenuListener parent, int menuIndex) {
        this.parent = parent;
        this.menuIndex = menuIndex;
    }

    @Override
    public void onSelected(int position) {
        parent.fragment.filterMenu.setItemText(menuIndex, parent.fragment.originNames[position]);
        parent.fragment.selectedOrigin = parent.fragment.originCodes[position];
        parent.fragment.mainHandler.post(new RefreshAfterOriginChangeRunnable(this));
    }
}

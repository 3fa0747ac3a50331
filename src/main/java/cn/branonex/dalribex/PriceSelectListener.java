/*
 * Applies a price choice. The label is the range with the 万 suffix, except the last range, which
 * gets a fixed label. The raw range string, such as "12-18" at position 3, becomes the request
 * value, and then a reset and reload are posted.
 */
package cn.branonex.dalribex;

import app.ui.CarFilterPopup;

class PriceSelectListener implements CarFilterPopup.FilterSelectListener {
    final FilterMenuListener parent;
    final int menuIndex;

    PriceSelectListener(FilterMenuListener parent, int menuIndex) {
        this.parent = parent;
        this.menuIndex = menuIndex;
    }

    @Override
    public void onSelected(int position) {
        if (position != parent.fragment.priceRanges.length - 1) {
            parent.fragment.filterMenu.setItemText(menuIndex, parent.fragment.priceRanges[position] + "万");
        } else {
            parent.fragment.filterMenu.setItemText(menuIndex, "80万以上");
        }
        parent.fragment.selectedPriceRange = parent.fragment.priceRanges[position];
        parent.fragment.mainHandler.post(new RefreshAfterPriceChangeRunnable(this));
    }
}

/*
 * Applies a sort choice: value indexes both sortValues and sortNames, then the list is reset and
 * reloaded. For value 2 the request sort becomes 3 and the menu shows sortNames[2].
 */
package cn.branonex.dalribex;

import app.ui.CarFilterPopup;

class SortSelectCallback implements CarFilterPopup.FilterSelectListener {
    final SelectMenuListener owner;
    final int index;

    SortSelectCallback(SelectMenuListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onSelected(int value) {
        owner.fragment.sortType = owner.fragment.sortValues[value];
        owner.fragment.menuView.setItemText(index, owner.fragment.sortNames[value]);
        owner.fragment.resetList();
        owner.fragment.loadCarList();
    }
}

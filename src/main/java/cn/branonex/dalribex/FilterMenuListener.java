/*
 * Routes a tap on a filter-menu item to its popup: index 0 opens price, 1 opens car type and 2
 * opens origin, and any other index is ignored. The index is passed on so the selection relabels
 * the same item; isFirstShow is unused.
 */
package cn.branonex.dalribex;

import android.view.View;

import cn.branonex.dalribex.widget.SelectMenuView;

class FilterMenuListener implements SelectMenuView.OnMenuSelectListener {
    final PickCarResultFragment fragment;

    FilterMenuListener(PickCarResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuSelect(View view, int index, boolean isFirstShow) {
        if (index == 0) {
            fragment.pickerManager.showPrice(view, new PriceSelectListener(this, index));
        } else if (index == 1) {
            fragment.pickerManager.showCarType(view, new CarTypeSelectListener(this, index));
        } else if (index == 2) {
            fragment.pickerManager.showCountry(view, new OriginSelectListener(this, index));
        }
    }
}

/*
 * Routes a tap on DepreciateFragment's menu to its filter popup: index 0 opens the sort panel, 1
 * the city popup and 2 the car-type popup. Each result handler receives this listener and the
 * index, so it can relabel that menu item and reload the list.
 */
package cn.branonex.dalribex;

import android.view.View;

import cn.branonex.dalribex.widget.SelectMenuView;

import app.cartype.ui.CityPickerPopup;
import app.cartype.ui.CarTypePopup;

class SelectMenuListener implements SelectMenuView.OnMenuSelectListener {
    final DepreciateFragment fragment;

    SelectMenuListener(DepreciateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuSelect(View v, final int index, boolean isOpen) {
        if (index == 0) {
            // A new SortSelectCallback is passed on every open of the shared panel.
            fragment.pickerHelper.showBestCondition(v, new SortSelectCallback(this, index));
        } else if (index == 1) {
            // The popup and its handler are made on the first open only, so the handler keeps the
            // first anchor view v, which it deselects on dismiss.
            if (fragment.cityPopup == null) {
                fragment.cityPopup = new CityPickerPopup(fragment.getActivity());
                fragment.cityPopup.setListener(new CityPickHandler(this, index, v));
            }
            // Shown below the menu item with a 1 pixel vertical offset.
            fragment.cityPopup.showAsDropDown(v, 0, 1);
        } else if (index == 2) {
            if (fragment.brandPopup == null) {
                fragment.brandPopup = new CarTypePopup(fragment.getActivity());
                fragment.brandPopup.setSelectionListener(new BrandPickHandler(this, index, v));
            }
            fragment.brandPopup.showAsDropDown(v, 0, 1);
        }
    }
}

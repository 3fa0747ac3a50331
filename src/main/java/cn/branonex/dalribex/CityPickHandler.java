/*
 * Applies a city picked in the city popup to the depreciation list: the menu label follows any
 * pick with a non-empty id and name, while the list is reset and reloaded only when the city id
 * changes. A sub-city pick goes through the same path, and dismissal clears the anchor's selected
 * state.
 */
package cn.branonex.dalribex;

import android.text.TextUtils;
import android.view.View;

import app.cartype.ui.CityPickerPopup;

class CityPickHandler implements CityPickerPopup.CityPickerListener {
    final SelectMenuListener owner;
    final int index;
    final View anchor;

    CityPickHandler(SelectMenuListener owner, int index, View anchor) {
        this.owner = owner;
        this.index = index;
        this.anchor = anchor;
    }

    @Override
    public void onCityConfirmed(String cityId, String cityName) {
        // A pick with an empty id or name is ignored entirely, leaving label and list unchanged.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
            owner.fragment.menuView.setItemText(index, cityName);

            if (!cityId.equals(owner.fragment.cityId)) {
                owner.fragment.cityId = cityId;
                // 重新加载列表
                owner.fragment.resetList();
                owner.fragment.loadCarList();
            }
        }
    }

    @Override
    public void onSubCitySelected(String cityId, String cityName) {
        onCityConfirmed(cityId, cityName);
    }

    @Override
    public void onDismissed() {
        anchor.setSelected(false);
    }
}

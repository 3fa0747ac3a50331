/*
 * Applies a car-type choice from the type popup to the depreciation list: it stores the chosen id
 * and name in preferences, relabels the menu item at index, and reloads the list only when the id
 * differs from the current one. onDismissed clears the anchor's selected state so the menu item
 * stops looking active.
 */
package cn.branonex.dalribex;

import android.text.TextUtils;
import android.view.View;

import app.cartype.ui.CarTypePopup;
import app.ui.PreferenceUtils;

class BrandPickHandler implements CarTypePopup.SelectionListener {
    final SelectMenuListener owner;
    final int index;
    final View anchor;

    BrandPickHandler(SelectMenuListener owner, int index, View anchor) {
        this.owner = owner;
        this.index = index;
        this.anchor = anchor;
    }

    @Override
    public void onCarTypeSelected(String brandId, String brandName) {
        // 记录选择的车型
        PreferenceUtils.putStringPref(owner.fragment.context, "car_brand_id", brandId);
        PreferenceUtils.putStringPref(owner.fragment.context, "car_brand_name", brandName);

        // An empty or null name falls back to the same fixed label DepreciateFragment shows when
        // no type is stored.
        if (!TextUtils.isEmpty(brandName)) {
            owner.fragment.menuView.setItemText(index, brandName);
        } else {
            owner.fragment.menuView.setItemText(index, "\u5168\u90e8\u8f66\u578b");
        }

        // Null-aware inequality: brandId "12" against serialId null reloads, while null against
        // null or "12" against "12" does not.
        if ((brandId == null && owner.fragment.serialId != null)
                || (brandId != null && !brandId.equals(owner.fragment.serialId))){
            owner.fragment.serialId = brandId;

            // resetList runs first so loadCarList requests page 1 with the new serialId.
            owner.fragment.resetList();
            owner.fragment.loadCarList();
        }
    }

    @Override
    public void onDismissed() {
        anchor.setSelected(false);
    }
}

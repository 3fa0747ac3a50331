/*
 * Handles a tap on a brand row. In display mode 1000 the first row reports an all-types choice and
 * closes the popup; any other row opens the side drawer and loads that brand's sub-models.
 */
package app.cartype.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import cn.branonex.dalribex.model.CarTypeModel;

class BrandClickListener implements View.OnClickListener {
    final CarTypePopup.BrandAdapter brandAdapter;
    final int i;
    final CarTypeModel model;

    BrandClickListener(CarTypePopup.BrandAdapter brandAdapter, int position, CarTypeModel model) {
        this.brandAdapter = brandAdapter;
        this.i = position;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The drawer starts locked closed, so it must be unlocked before openDrawer can show it.
        brandAdapter.popup.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (brandAdapter.popup.displayMode == 1000 && i == 0) {
            if (brandAdapter.popup.selectionListener != null) {
                brandAdapter.popup.selectionListener.onCarTypeSelected(null, "");
            }
            brandAdapter.popup.dismiss();
        } else {
            brandAdapter.popup.drawerLayout.openDrawer(brandAdapter.popup.rightDrawer);
            // Clearing first keeps the previous brand's models from showing while the new list
            // loads.
            brandAdapter.popup.subTypeAdapter.clear();
            brandAdapter.popup.subTypeAdapter.notifyDataSetChanged();
            brandAdapter.popup.loadSubTypes(model.getMasterID(), model.getName());
            brandAdapter.popup.selectedPosition = i;
            brandAdapter.notifyDataSetChanged();
        }
    }
}

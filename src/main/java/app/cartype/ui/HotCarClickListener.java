/*
 * Opens the side drawer for a tapped hot-grid cell and loads that model's sub-types. The position
 * indexes the adapter's full model list, of which the grid shows at most eight.
 */
package app.cartype.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

class HotCarClickListener implements AdapterView.OnItemClickListener {
    final CarTypePopup popup;

    HotCarClickListener(CarTypePopup carTypePopup) {
        this.popup = carTypePopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlocking is required because initBrandViews leaves the drawer locked closed.
        popup.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        popup.drawerLayout.openDrawer(popup.rightDrawer);
        popup.subTypeAdapter.clear();
        popup.subTypeAdapter.notifyDataSetChanged();
        popup.loadSubTypes(popup.hotCarAdapter.getModels().get(position).getMasterID(), popup.hotCarAdapter.getModels().get(position).getName());
        popup.selectedPosition = position;
        popup.subTypeAdapter.notifyDataSetChanged();
    }
}

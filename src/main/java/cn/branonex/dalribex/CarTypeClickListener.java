/*
 * Handles a tap on a brand row in the car-pick screen. When pageType is 1000, the first row clears
 * the stored car type and closes the activity with RESULT_OK; any other tap opens the right
 * drawer, loads that brand's sub-list and moves the highlight to the tapped row.
 */
package cn.branonex.dalribex;

import android.app.Activity;
import android.view.View;

import cn.branonex.dalribex.model.CarTypeModel;

import app.ui.PreferenceUtils;

class CarTypeClickListener implements View.OnClickListener {
    final CarPickFragment.BrandListAdapter wrapper;
    final int position;
    final CarTypeModel model;

    CarTypeClickListener(CarPickFragment.BrandListAdapter wrapper, int position, CarTypeModel model) {
        this.wrapper = wrapper;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Lock mode 0 is DrawerLayout's unlocked mode, so the drawer can be swiped again.
        wrapper.fragment.drawerLayout.setDrawerLockMode(0);
        if (wrapper.fragment.pageType == 1000) {
            if (position == 0) {
                // A null id with an empty name is what DepreciateFragment reads as no type chosen,
                // so it shows its fixed label.
                PreferenceUtils.putStringPref(wrapper.fragment.context, "car_brand_id", null);
                PreferenceUtils.putStringPref(wrapper.fragment.context, "car_brand_name", "");
                ((Activity)wrapper.fragment.context).setResult(Activity.RESULT_OK);
                ((Activity)wrapper.fragment.context).finish();
                return;
            }
        }
        wrapper.fragment.drawerLayout.openDrawer(wrapper.fragment.rightDrawer);
        // Clearing and refreshing the sub adapter before the load keeps the previous brand's
        // entries from showing while the new list is fetched.
        wrapper.fragment.subAdapter.clear();
        wrapper.fragment.subAdapter.notifyDataSetChanged();
        wrapper.fragment.loadSubList(model.getMasterID(), model.getName());
        // selectedIndex is set before notifyDataSetChanged so the rebound rows draw the new
        // selection.
        wrapper.fragment.selectedIndex = position;
        wrapper.notifyDataSetChanged();
    }
}

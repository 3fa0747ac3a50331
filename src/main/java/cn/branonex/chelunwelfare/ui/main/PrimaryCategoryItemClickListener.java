/*
 * Handles a tap in the car type screen's top-level category list. A category that has
 * sub-categories fills the sub list in grouped sections and opens the side drawer to show it. A
 * category without them is sent at once, by local broadcast, as the chosen car model, and the
 * screen finishes.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;

import java.util.List;

class PrimaryCategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CarTypeListActivity activity;

    PrimaryCategoryItemClickListener(CarTypeListActivity carTypeListActivity) {
        activity = carTypeListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedCategory = activity.adapter.getCategoryAt(position);
        // A category with neither an id nor a code is ignored, though it still stays stored as
        // selectedCategory.
        if (activity.selectedCategory.getCategory_id() != null || activity.selectedCategory.getCode() != null) {
            // Lock mode 0 unlocks the drawer, so it can be opened and swiped.
            activity.drawerLayout.setDrawerLockMode(0);
            List<BisCarCategory> sub = activity.adapter.getCategoryAt(position).getSub();
            if (sub != null && sub.size() != 0) {
                if (activity.drawerLayout.isDrawerOpen(activity.leftDrawMenu)) {
                    activity.drawerLayout.closeDrawer(activity.leftDrawMenu);
                }
                activity.subAdapter.clearSections();
                activity.subAdapter.addSections(activity.groupCategories(sub));
                // The pinned header is attached only when the activity's hasSubCategories flag is
                // true.
                if (activity.hasSubCategories) {
                    activity.subListView.setPinnedHeaderView(activity.headerView);
                } else {
                    activity.subListView.setPinnedHeaderView(null);
                }
                activity.subAdapter.notifyDataSetChanged();
                activity.drawerLayout.openDrawer(activity.leftDrawMenu);
            } else {
                Intent intent = new Intent("receiver_tag_car_model");
                intent.putExtra("tag_car_model", activity.adapter.getCategoryAt(position));
                // A top-level pick sends an empty category name, while the sub-category path sends
                // the selected parent's name.
                intent.putExtra("tag_car_category_name", "");
                activity.broadcastManager.sendBroadcast(intent);
                activity.finish();
            }
        }
    }
}

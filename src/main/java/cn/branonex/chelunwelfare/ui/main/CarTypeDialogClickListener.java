/*
 * Dialog click handler that looks up the car model at the stored list position through the parent
 * listener's activity, broadcasts it with the selected category name, then closes that activity.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.DialogInterface;
import android.content.Intent;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;

class CarTypeDialogClickListener implements DialogInterface.OnClickListener {

    final SubCategoryItemClickListener parent;
    final int position;

    CarTypeDialogClickListener(SubCategoryItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The model is fetched at click time by position, so it reflects the adapter's contents
        // when the user answers, not when the dialog opened.
        BisCarCategory carCategory = parent.activity.subAdapter.getCategoryAt(position);
        // Same broadcast as the direct path in SubCategoryItemClickListener; keep the two in step.
        Intent intent = new Intent("receiver_tag_car_model");
        intent.putExtra("tag_car_category_name", parent.activity.selectedCategory.getCategory_name());
        intent.putExtra("tag_car_model", carCategory);
        parent.activity.broadcastManager.sendBroadcast(intent);
        parent.activity.finish();
    }
}

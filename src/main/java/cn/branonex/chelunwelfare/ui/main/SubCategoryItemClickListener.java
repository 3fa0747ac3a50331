/*
 * Handles a tap on a sub-category in the car type screen. In select mode it asks for confirmation
 * first and leaves the choice to CarTypeDialogClickListener, along with the tapped position.
 * Otherwise it broadcasts the tapped model with the parent category's name and finishes.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.model.chelun.BisCarCategory;
import app.common.CommonUtils;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CarTypeListActivity activity;

    SubCategoryItemClickListener(CarTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.selectMode) {
            CommonUtils.createAlertDialogBuilder2(activity)
                    .setTitle("车型每一个月只可修改一次，是否继续？")
                            .setPositiveButton("继续", new CarTypeDialogClickListener(this, position))
                            .setNegativeButton("取消", null)
                            .show();
        } else {
            // The parent name comes from selectedCategory, which the top-level list's click
            // listener sets before it fills this list.
            BisCarCategory carCategory = activity.subAdapter.getCategoryAt(position);
            Intent intent = new Intent("receiver_tag_car_model");
            intent.putExtra("tag_car_category_name", activity.selectedCategory.getCategory_name());
            intent.putExtra("tag_car_model", carCategory);
            activity.broadcastManager.sendBroadcast(intent);
            activity.finish();
        }
    }
}

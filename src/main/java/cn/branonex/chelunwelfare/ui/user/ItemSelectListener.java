/*
 * Shows the chosen driving-age label and stores the clicked position minus one in drivingAge.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;

/**
 * Description: 驾龄选择列表
 */
class ItemSelectListener implements DialogInterface.OnClickListener {

    final EditUserInfoActivity activity;

    ItemSelectListener(EditUserInfoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.drivingAgeView.setText(activity.drivingAgeOptions[which]);
        // Because of the offset, position 0 stores -1 and position 3 stores 2.
        activity.drivingAge = which - 1;
    }
}

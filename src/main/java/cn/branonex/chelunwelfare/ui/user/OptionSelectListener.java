/*
 * Shows the chosen sex label and stores the clicked position itself in sex.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;

/**
 * Description: 性别选择监听器
 */
class OptionSelectListener implements DialogInterface.OnClickListener {

    final EditUserInfoActivity activity;

    OptionSelectListener(EditUserInfoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sexView.setText(activity.sexOptions[which]);
        // Unlike drivingAge there is no offset, so position 0 stores 0 and the order of sexOptions
        // defines the stored codes.
        activity.sex = which;
    }
}

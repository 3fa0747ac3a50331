/*
 * Opens the car-type list screen from the owning activity whenever any item of the car-type dialog
 * is clicked.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.CarTypeListActivity;

/**
 * Description: 选择车型监听器
 */
class CarTypeDialogListener implements DialogInterface.OnClickListener {

    final EditUserInfoActivity activity;
    final View view;

    CarTypeDialogListener(EditUserInfoActivity ctx, View v) {
        activity = ctx;
        view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked position is ignored, so every item leads to the same screen, built from the
        // view's context.
        Intent intent = new Intent(view.getContext(), CarTypeListActivity.class);
        intent.putExtra("extra_type", false);
        // Started without a request code, so no result comes back to the activity.
        activity.startActivity(intent);
    }
}

/*
 * Dialog button handler in the profile editor that opens the car type list screen with extra_type
 * set to false, whatever button index is passed.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.CarTypeListActivity;

class CarTypeDialogClickListener implements DialogInterface.OnClickListener {

    final View view;
    final EditProfileActivity activity;

    /**
     * The view is kept only to supply a Context for building the intent.
     */
    CarTypeDialogClickListener(EditProfileActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(view.getContext(), CarTypeListActivity.class)
                .putExtra("extra_type", false));
    }
}

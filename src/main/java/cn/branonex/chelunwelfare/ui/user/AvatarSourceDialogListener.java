/*
 * Handles a choice in the avatar-source dialog by starting the camera, the gallery picker or the
 * default-avatar screen on the owning activity, then dismissing the dialog.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.DefaultAvatarActivity;

/**
 * Description: 选择照片来源对话框监听器
 */
class AvatarSourceDialogListener implements DialogInterface.OnClickListener {

    final EditUserInfoActivity activity;
    final View view;

    AvatarSourceDialogListener(EditUserInfoActivity ctx, View v) {
        activity = ctx;
        view = v;
    }

    @Override
    public void onClick(DialogInterface dlg, int position) {
        // Positions 0, 1 and 2 follow the order of the dialog's items; any other position starts
        // nothing but the dialog is still dismissed.
        switch (position) {
            case 0:
                activity.photoPicker.takePhoto();
                break;
            case 1:
                activity.photoPicker.pickPhoto();
                break;
            case 2: //从默认头像中选择
                Intent intent = new Intent(view.getContext(), DefaultAvatarActivity.class);
                // The activity receives the result of the default-avatar screen, tagged with
                // request code 61002, not this listener.
                activity.startActivityForResult(intent, 61002);
                break;
        }
        dlg.dismiss();
    }
}

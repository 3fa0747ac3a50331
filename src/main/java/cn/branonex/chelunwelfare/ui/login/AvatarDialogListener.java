/*
 * Turns a choice in the avatar dialog into an action on the owning FillUserInfoActivity: taking a
 * photo or picking one through its photoPicker, or opening DefaultAvatarActivity for a result. The
 * dialog is dismissed after every choice.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.DefaultAvatarActivity;

class AvatarDialogListener implements DialogInterface.OnClickListener {
    final FillUserInfoActivity activity;
    final View view;

    AvatarDialogListener(final FillUserInfoActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's position, so the dialog's items must stay in the order
        // camera, gallery, default avatar. Any other position only dismisses the dialog.
        switch (which) {
            case 0:
                activity.photoPicker.takePhoto();
                break;

            case 1:
                activity.photoPicker.pickPhoto();
                break;

            case 2:
                // 默认头像
                Intent intent = new Intent(view.getContext(), DefaultAvatarActivity.class);
                // 61002 is the request code that the activity's onActivityResult gets back when
                // DefaultAvatarActivity returns.
                activity.startActivityForResult(intent, 61002);
                break;
        }
        dialog.dismiss();
    }
}

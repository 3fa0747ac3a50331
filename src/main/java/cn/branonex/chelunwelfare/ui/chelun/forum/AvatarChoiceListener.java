/*
 * Acts on the choice made in a grid dialog of avatar sources. The first two positions go to the
 * activity's avatarUploader, and the third starts DefaultAvatarActivity for a result. The dialog
 * is then closed.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.content.Intent;

import cn.branonex.chelunwelfare.ui.main.DefaultAvatarActivity;
import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

class AvatarChoiceListener implements GridChoiceDialog.OnItemSelectedListener {

    final ForumShowPhotoActivity activity;
    final Context context;
    final GridChoiceDialog dialog;

    AvatarChoiceListener(ForumShowPhotoActivity activity, Context context, GridChoiceDialog choiceDialog) {
        this.activity = activity;
        this.context = context;
        this.dialog = choiceDialog;
    }

    @Override
    public void onItemSelected(int position) {
        // Positions 0, 1 and 2 follow the dialog's order; any other position matches no case and
        // only dismisses the dialog.
        switch (position) {
            case 0:
                this.activity.avatarUploader.takePhoto();
                break;
            case 1:
                this.activity.avatarUploader.pickPhoto();
                break;
            case 2:
                Intent intent = new Intent(this.context, DefaultAvatarActivity.class);
                // When the started screen returns, the activity's result handling sees it under
                // request code 61002.
                this.activity.startActivityForResult(intent, 61002);
                break;
        }
        this.dialog.dismiss();
    }
}

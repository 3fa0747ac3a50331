/*
 * Forwards every click on its view to the edit-nickname activity's saveNickname.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

class EditNicknameClickListener implements View.OnClickListener {

    final EditNicknameActivity activity;

    EditNicknameClickListener(EditNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveNickname();
    }
}

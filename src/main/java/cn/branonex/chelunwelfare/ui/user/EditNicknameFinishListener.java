/*
 * Click listener that closes the nickname-editing activity it was built with, whichever view is
 * clicked.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

class EditNicknameFinishListener implements View.OnClickListener {

    final EditNicknameActivity activity;

    EditNicknameFinishListener(EditNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

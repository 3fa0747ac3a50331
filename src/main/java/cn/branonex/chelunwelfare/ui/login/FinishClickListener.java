/*
 * Click listener that closes the sign-in activity by calling finish, whatever view was clicked.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SignInActivity activity;

    FinishClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

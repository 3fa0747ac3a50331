/*
 * Click handler that finishes the fill-user-info activity.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final FillUserInfoActivity activity;

    CancelClickListener(FillUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

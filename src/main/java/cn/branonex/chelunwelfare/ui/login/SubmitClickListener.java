/*
 * Forwards a click to the activity's submit method, passing the clicked view's context.
 */
package cn.branonex.chelunwelfare.ui.login;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final FillUserInfoActivity activity;

    SubmitClickListener(FillUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit(v.getContext());
    }
}

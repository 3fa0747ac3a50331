/*
 * Back-button handler for the welfare detail screen. When the launching intent carried backToHome
 * set to true, it starts the main screen first; in every case it then finishes the detail
 * activity.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class BackClickListener implements View.OnClickListener {

    final WelfareActivity activity;

    BackClickListener(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing extra defaults to false, so screens opened without it simply close.
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            activity.startActivity(new Intent(v.getContext(), MainActivity.class));
        }

        activity.finish();
    }
}

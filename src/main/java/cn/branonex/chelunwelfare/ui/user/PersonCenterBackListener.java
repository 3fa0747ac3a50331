/*
 * Back handler for the person center. If the screen was opened with backToHome set, it first
 * starts the main activity; in every case it then finishes this screen.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.main.MainActivity;

class PersonCenterBackListener implements View.OnClickListener {

    final PersonCenterActivity activity;

    PersonCenterBackListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getIntent().getBooleanExtra("backToHome", false)) {
            activity.startActivity(new Intent(v.getContext(), MainActivity.class));
        }

        activity.finish();
    }
}

/*
 * Opens the user-info editing screen without finishing the person center, so leaving the editor
 * returns here.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.view.View;

class PersonCenterEditListener implements View.OnClickListener {

    final PersonCenterActivity activity;

    PersonCenterEditListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), EditUserInfoActivity.class);
        activity.startActivity(intent);
    }
}

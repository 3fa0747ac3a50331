/*
 * Choice-dialog handler that shows the picked driving-age option and stores that option's index
 * minus one under driving_years.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.DialogInterface;

class DrivingYearsClickListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;

    DrivingYearsClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.drivingAgeView.setText(activity.drivingAgeOptions[which]);
        // The stored value is one less than the index: option 0 stores -1, and option 3 stores 2.
        activity.profileState.put("driving_years", which - 1);
    }
}

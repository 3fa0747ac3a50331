package cn.branonex.chelunwelfare.ui.violation;

import android.view.View;

class AddCarActionClickListener implements View.OnClickListener {
    final AddCarActivity activity;

    AddCarActionClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the driving licence guide owned by the activity.
        activity.showDrivingGuide();
    }
}

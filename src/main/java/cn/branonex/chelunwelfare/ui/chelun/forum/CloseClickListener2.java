package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final PhotoReViewActivity activity;

    CloseClickListener2(PhotoReViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Set before finish() so the flag is already true while the activity closes.
     */
    public void onClick(View v) {
        this.activity.isConfirmed = true;
        this.activity.finish();
    }
}

/*
 * Confirms the photo review. It marks the activity as confirmed before finishing it, so the flag
 * is already set when finish runs.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {
    final PhotoReViewActivity activity;

    CompleteClickListener(PhotoReViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.isConfirmed = true;
        this.activity.finish();
    }
}

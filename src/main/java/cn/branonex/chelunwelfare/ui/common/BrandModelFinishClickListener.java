/*
 * Closes the brand model list screen when the attached view is clicked, by finishing the activity
 * given to the constructor.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.view.View;

class BrandModelFinishClickListener implements View.OnClickListener {
    final BrandModelListActivity activity;

    BrandModelFinishClickListener(BrandModelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

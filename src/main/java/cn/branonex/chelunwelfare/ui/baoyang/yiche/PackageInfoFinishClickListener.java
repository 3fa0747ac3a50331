/*
 * Click handler that closes the PackageInfoActivity it was built with when pressed, whichever view
 * was clicked.
 */
package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.view.View;

class PackageInfoFinishClickListener implements View.OnClickListener {

    final PackageInfoActivity activity;

    PackageInfoFinishClickListener(PackageInfoActivity packageInfoActivity) {
        this.activity = packageInfoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

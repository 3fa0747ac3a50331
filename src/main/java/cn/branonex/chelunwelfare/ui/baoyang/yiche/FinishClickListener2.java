package cn.branonex.chelunwelfare.ui.baoyang.yiche;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final PackageInfoActivity activity;

    FinishClickListener2(PackageInfoActivity packageInfoActivity) {
        this.activity = packageInfoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class CityListBackListener implements View.OnClickListener {
    final CityListActivity activity;

    CityListBackListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Records a stats event, reads the activity id from the launching intent and requests that
 * activity's details from the welfare API, with the reply going to a callback bound to this
 * screen.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.os.Bundle;

import api.WelfareApi2;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;

/**
 * 活动详情
 *
 */
public class ActivityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatsUtils.trackEvent(this, "101_act_detail");

        // The id is read as an int extra and widened to long. A missing extra gives 0, and that
        // value is still sent.
        long id = getIntent().getIntExtra("data", 0);
        loadActivityDetail(id, true);
    }

    private void loadActivityDetail(long id, boolean backToHome) {
        WelfareApi2.getInstance().getActivityInfo(
                new ActivityDetailCallback(this, this, "获取活动详情"), id);
    }
}

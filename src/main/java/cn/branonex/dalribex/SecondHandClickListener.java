/*
 * Logs an analytics event and asks whether to browse second-hand cars of the same series or at the
 * same price. Each answer leads to its own web page.
 */
package cn.branonex.dalribex;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SecondHandClickListener implements View.OnClickListener {
    final CarInfoActivity activity;

    SecondHandClickListener(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.context, "second_hand_car_single_enter");
        // The first button opens page 0 and the second opens page 1.
        activity.showTipDialog(activity, null, "你希望查看哪一类二手车信息", 0, "相同车系", new SameSerialClickListener(this), "相同价格", new SamePriceClickListener(this));
    }
}

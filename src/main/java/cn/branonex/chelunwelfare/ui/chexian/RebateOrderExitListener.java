/*
 * Leaves the rebate order page in one of two ways: by restarting the main screen in a fresh task,
 * or by returning to the screen recorded in the activity's comeFrom. The backToMain flag fixed at
 * construction picks between the two. Every path finishes the current activity.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Intent;
import android.view.View;

import cn.branonex.chelunwelfare.ui.user.WelfareActivity;

/**
 * 保险返点订单退出监听
 */
class RebateOrderExitListener implements View.OnClickListener {

    final RebateOrderActivity activity;
    final boolean backToMain;

    RebateOrderExitListener(RebateOrderActivity activity, boolean backToMain) {
        this.activity = activity;
        this.backToMain = backToMain;
    }

    @Override
    public void onClick(View v) {
        if (backToMain) {
            Intent intent = new Intent(v.getContext(), cn.branonex.chelunwelfare.ui.main.MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the main
            // screen starts alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent;
            switch (activity.comeFrom) {
                case 1: {
                    // This unqualified MainActivity resolves to the class in this package, not to
                    // the ui.main class used above.
                    intent = new Intent(v.getContext(), MainActivity.class);
                    break;
                }
                case 2: {
                    intent = new Intent(v.getContext(), OrderActivity.class);
                    break;
                }
                case 3: {
                    intent = new Intent(v.getContext(), WelfareActivity.class);
                    break;
                }
                // Any other comeFrom value, such as the default 0, only finishes this page.
                default: {
                    activity.finish();
                    return;
                }
            }
            // CLEAR_TOP together with SINGLE_TOP returns to an existing instance of the target and
            // removes the activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

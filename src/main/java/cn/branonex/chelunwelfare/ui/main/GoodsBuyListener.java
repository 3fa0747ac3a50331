package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

/**
 * Title back button. Opened from a push, it returns to the main screen first.
 */
class GoodsBuyListener implements View.OnClickListener {
    final GoodsActivity activity;
    final boolean fromPush;

    GoodsBuyListener(GoodsActivity activity, boolean fromPush) {
        this.activity = activity;
        this.fromPush = fromPush;
    }

    @Override
    public void onClick(View v) {
        if (fromPush) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}

package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

/**
 * Title back button: closes the screen.
 */
class LootResultBackListener implements View.OnClickListener {
    final LootResultActivity activity;

    LootResultBackListener(LootResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

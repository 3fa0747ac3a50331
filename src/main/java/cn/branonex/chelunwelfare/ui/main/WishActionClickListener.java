/*
 * Click handler that forwards a tap to WishActivity.submitWish.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class WishActionClickListener implements android.view.View.OnClickListener {

    final WishActivity activity;

    WishActionClickListener(WishActivity wishActivity) {
        activity = wishActivity;
    }

    @Override
    public void onClick(View view) {
        activity.submitWish();
    }
}

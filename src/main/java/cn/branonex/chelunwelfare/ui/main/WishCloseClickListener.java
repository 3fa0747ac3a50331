/*
 * Click handler that finishes WishActivity without setting a result, so no RESULT_OK is returned.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.view.View;

class WishCloseClickListener implements android.view.View.OnClickListener {

    final WishActivity activity;

    WishCloseClickListener(WishActivity wishActivity) {
        activity = wishActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

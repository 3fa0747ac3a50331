/*
 * Handles taps on the toolbar collection view by hiding its tip and opening the saved-car
 * collection screen.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.content.Intent;
import android.view.View;

import cn.branonex.dalribex.MyCarCollectionActivity;

class CollectionClickListener implements View.OnClickListener {
    final HomeActivity activity;

    CollectionClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tip is hidden before navigating, so it is already gone when the user returns.
        activity.tipView.setVisibility(View.GONE);
        Intent intent = new Intent(v.getContext(), MyCarCollectionActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Opens the add-car screen from the violation main screen, but only while the pager adapter holds
 * fewer than five pages, one page per car.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.content.Intent;
import android.view.View;

class AddCarClickListener implements View.OnClickListener {
    final MainActivity activity;

    AddCarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At a count of 5 or more it shows a toast saying at most five cars may exist and returns;
        // otherwise request code 1 tags the result coming back from AddCarActivity.
        if (activity.pagerAdapter.getCount() >= 5) {
            activity.showToast("最多可同时存在5辆车");
            return;
        }
        activity.startActivityForResult(new Intent(v.getContext(), AddCarActivity.class), 1);
    }
}

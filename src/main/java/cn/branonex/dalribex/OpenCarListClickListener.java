/*
 * Opens SubCarListActivity with the activity's current serial id and name. Request code 10001
 * identifies the reply in the activity's onActivityResult, so both must use the same number.
 */
package cn.branonex.dalribex;

import android.content.Intent;
import android.view.View;

class OpenCarListClickListener implements View.OnClickListener {
    final AskFloorPriceActivity activity;

    OpenCarListClickListener(AskFloorPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SubCarListActivity.class);
        intent.putExtra("serialid", activity.serialId);
        intent.putExtra("serialname", activity.serialName);
        activity.startActivityForResult(intent, 10001);
    }
}

/*
 * Handles a tap on a style row in the brand model screen. It reads the style at that position from
 * the activity's style adapter and returns it to the caller under the "data" extra with RESULT_OK.
 * It then finishes the screen.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

class BrandModelItemClickListener implements AdapterView.OnItemClickListener {
    final BrandModelListActivity activity;

    BrandModelItemClickListener(BrandModelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object style = activity.styleAdapter.getItem(position);
        // The adapter item must implement Parcelable, or this cast throws ClassCastException.
        Intent i = new Intent().putExtra("data", (Parcelable) style);
        // Only for this service type is the selected model's name added as "extra"; the comparison
        // ignores case.
        if (activity.serviceType.equalsIgnoreCase("sup_bitauto.srv_maintenance")) {
            i.putExtra("extra", activity.selectedModel.getModelName());
        }
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}

/*
 * Returns the chosen brand to the screen that opened the brand filter, then closes the filter.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FilterBrandConfirmListener implements View.OnClickListener {

    final FilterBrandActivity activity;

    FilterBrandConfirmListener(FilterBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        // The result is OK even when no brand is chosen; in that case the intent simply has no
        // brand name extra.
        if (activity.selectedBrand != null) {
            data.putExtra("data", activity.selectedBrand.getBrandName());
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}

/*
 * Closes the brand filter screen without setting a result, so the caller gets the default canceled
 * result.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.view.View;

class FilterBrandCloseListener implements View.OnClickListener {

    final FilterBrandActivity activity;

    FilterBrandCloseListener(FilterBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Closes SearchAddressActivity by calling finish when the bound view is clicked.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {

    final SearchAddressActivity activity;

    SearchCloseClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}

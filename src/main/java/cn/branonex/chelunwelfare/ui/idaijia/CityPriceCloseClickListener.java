/*
 * Closes CityPriceActivity by calling finish when the bound view is clicked.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

class CityPriceCloseClickListener implements View.OnClickListener {

    final CityPriceActivity activity;

    CityPriceCloseClickListener(CityPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}

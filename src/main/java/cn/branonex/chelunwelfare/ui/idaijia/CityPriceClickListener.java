/*
 * Title-bar click handler on the order confirmation screen that opens CityPriceActivity from the
 * clicked view's context.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.content.Intent;
import android.view.View;

class CityPriceClickListener implements View.OnClickListener {

    final OrderConfirmActivity activity;

    CityPriceClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(v.getContext(), CityPriceActivity.class));
    }
}

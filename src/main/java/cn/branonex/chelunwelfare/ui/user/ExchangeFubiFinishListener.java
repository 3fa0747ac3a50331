/*
 * Click listener that closes the exchange activity it was built with when its view is clicked.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

class ExchangeFubiFinishListener implements View.OnClickListener {

    final ExchangeFubiActivity activity;

    ExchangeFubiFinishListener(ExchangeFubiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Dialog choice for second-hand cars at the same price; it opens web page 1 of the activity.
 */
package cn.branonex.dalribex;

import android.view.View;

class SamePriceClickListener implements View.OnClickListener {
    final SecondHandClickListener callback;

    SamePriceClickListener(SecondHandClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.openWebPage(1);
    }
}

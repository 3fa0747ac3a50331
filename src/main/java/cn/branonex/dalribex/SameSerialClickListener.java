/*
 * Dialog choice for second-hand cars of the same series; it opens web page 0 of the activity.
 */
package cn.branonex.dalribex;

import android.view.View;

class SameSerialClickListener implements View.OnClickListener {
    final SecondHandClickListener callback;

    SameSerialClickListener(SecondHandClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.openWebPage(0);
    }
}

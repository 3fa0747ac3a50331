/*
 * Closes the map screen by finishing its activity when the title back button is clicked.
 */
package cn.branonex.chelunwelfare.ui.daijia.idj;

import android.view.View;

class IdjBackListener implements View.OnClickListener {
    final MainActivity activity;
    IdjBackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Closes ComplaintsActivity by calling finish when the bound view is clicked.
 */
package cn.branonex.chelunwelfare.ui.idaijia;

import android.view.View;

class ComplaintsCloseClickListener implements View.OnClickListener {

    final ComplaintsActivity activity;

    ComplaintsCloseClickListener(ComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}

/*
 * Back-button click handler that closes the ApplyRebateActivity it was given by calling finish on
 * it.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

        final ApplyRebateActivity activity;

        CloseClickListener(ApplyRebateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

/*
 * Click handler that closes the signature editor by finishing it, without calling saveSignature
 * itself.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final EditSignatureActivity activity;

    FinishClickListener(EditSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

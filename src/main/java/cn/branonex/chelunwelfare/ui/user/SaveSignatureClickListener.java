/*
 * Click handler for the signature editor's save button; all the work is left to the activity's
 * saveSignature method.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.view.View;

class SaveSignatureClickListener implements View.OnClickListener {

    final EditSignatureActivity activity;

    SaveSignatureClickListener(EditSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSignature();
    }
}

/*
 * Runs after a successful certification submit. It reaches the activity through the submit
 * handler, sets its result to RESULT_OK and finishes it.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.app.Activity;

class CertifyFinishRunnable implements Runnable {

    final CertifySubmitHandler owner;

    CertifyFinishRunnable(CertifySubmitHandler submitHandler) {
        owner = submitHandler;
    }

    @Override
    public void run() {
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}

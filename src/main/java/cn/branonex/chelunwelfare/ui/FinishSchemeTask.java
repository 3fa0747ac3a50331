/*
 * Runnable that closes the given SchemeActivity; SchemeActivity posts it 500 ms after each resume.
 */
package cn.branonex.chelunwelfare.ui;

class FinishSchemeTask implements Runnable {
    final SchemeActivity activity;

    FinishSchemeTask(SchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

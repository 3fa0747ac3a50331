/*
 * Runnable that rebuilds the activity's keyword flow: it clears the flow, refills it from the
 * activity's cover image ids, then shows the keywords with argument 1.
 */
package cn.branonex.chelunwelfare.ui.login;

class AdLayoutRunnable implements Runnable {
    final SignInletActivity activity;

    AdLayoutRunnable(SignInletActivity activity) {
        this.activity = activity;
    }

    public void run() {
        boolean needToRefine;
        activity.keywordsFlow.resetKeywords();
        activity.fillKeywords(activity.keywordsFlow, activity.coverImageIds);

        needToRefine = activity.keywordsFlow.showKeywords(1);

        // When showKeywords returns true, the keywords just filled are cleared again and every
        // child view is removed, which leaves the flow empty.
        if (needToRefine) {
            activity.keywordsFlow.resetKeywords();
            activity.keywordsFlow.removeAllViews();
        }
    }

}

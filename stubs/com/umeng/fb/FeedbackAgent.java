/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry here serves. The feedback
 * service is not rebuilt: there is no conversation screen to open, so startFeedbackActivity does
 * nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
    }
}

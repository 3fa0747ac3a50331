package cn.branonex.chelunwelfare.view.chelun;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

 class TipsDialogHandler implements Handler.Callback {

    final TipsDialog dialog;

    TipsDialogHandler(TipsDialog tipsDialog) {
        this.dialog = tipsDialog;
    }

    // 1: dismiss, 2: dismiss and notify the listener, 3: show if not showing
    @Override
    public boolean handleMessage(Message message) {
        // A context that is not an Activity is never treated as finishing.
        boolean finishing = false;
        if (this.dialog.context != null)
            if ((this.dialog.context instanceof Activity)) {
                finishing = ((Activity) this.dialog.context).isFinishing();
            }
        switch (message.what) {
            default:
                break;
            case 1:
                // Showing or dismissing over a finishing Activity is skipped. Any exception from
                // dismiss is swallowed.
                if ((this.dialog.context != null) && (!finishing))
                    try {
                        this.dialog.dismiss();
                    } catch (Exception e) {
                    }
                break;
            case 2:
                if ((this.dialog.context != null) && (!finishing)) {
                    try {
                        this.dialog.dismiss();
                    } catch (Exception e) {
                    }
                    // The listener runs even if dismiss threw, but never when context is null or
                    // the Activity is finishing.
                    if (this.dialog.listener != null)
                        this.dialog.listener.onDismissed();
                }
                break;
            case 3:
                if ((this.dialog.context != null) && (!finishing)) {
                    try {
                        if (dialog.isShowing()) {
                        } else {
                            this.dialog.show();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
        return true;
    }
}

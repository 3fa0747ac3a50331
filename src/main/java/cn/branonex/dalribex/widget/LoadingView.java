/*
 * Shows a dialog in one of two states: a spinner with text while work runs, or an icon and message
 * that close themselves. showLoading sets the spinner state, and every other show method goes
 * through showResult, which schedules a dismissal. Each state change first cancels the pending
 * dismissTask on the shared handler, so an older timer cannot close a newer message. The close
 * listener runs only after a result shown with finish set has been dismissed.
 */
package cn.branonex.dalribex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.branonex.dalribex.R;

/**
 * Toast-like status dialog: a spinner while loading, then an icon and a short message that closes
 * itself after a delay. With finish set, the close listener is told once the message has closed.
 */
public class LoadingView extends Dialog {

    /**
     * Delay in milliseconds before a result message closes.
     */
    private static final long DISMISS_DELAY = 1500;

    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView messageView;
    private Callback closeListener;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so dismissTask
     * runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // The check lets the task run without effect if the dialog was already closed some
            // other way.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public interface Callback {
        void onClose();
    }

    public LoadingView(Context context) {
        super(context, R.style.LoadingDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_loading_view_dalribex, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.loading_progress);
        iconView = (ImageView) contentView.findViewById(R.id.loading_icon);
        messageView = (TextView) contentView.findViewById(R.id.loading_message);
        setContentView(contentView);
        // Outside touches cannot close the dialog, so only the timer, hideLoading or the back key
        // close it.
        setCanceledOnTouchOutside(false);
    }

    public void setOnCloseListener(Callback callback) {
        this.closeListener = callback;
    }

    public void showLoading(String message) {
        handler.removeCallbacks(dismissTask);
        // Drops any finish listener armed by an earlier result, so going back to loading will not
        // later fire onClose.
        setOnDismissListener(null);
        progressBar.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        messageView.setText(message);
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Closes at once but leaves any armed dismiss listener in place, so a finish result closed
     * this way still calls onClose.
     */
    public void hideLoading() {
        handler.removeCallbacks(dismissTask);
        if (isShowing()) {
            dismiss();
        }
    }

    /** A message while work goes on, such as "submitting": shown with the spinner until replaced. */
    public void showMessage(String message) {
        // No timer is scheduled, so the message stays until another state or hideLoading replaces
        // it.
        showLoading(message);
    }

    /** Shows a plain result message; it closes after a delay. */
    public void showMessage(String message, boolean finish) {
        // Icon resource 0 tells showResult to hide the icon.
        showResult(message, 0, finish);
    }

    public void showSuccess(String message) {
        showSuccess(message, false);
    }

    public void showSuccess(String message, boolean finish) {
        showResult(message, R.drawable.ic_loading_success_dalribex, finish);
    }

    public void showFailure(String message) {
        showFailure(message, false);
    }

    public void showFailure(String message, boolean finish) {
        showResult(message, R.drawable.ic_loading_failure_dalribex, finish);
    }

    public void showError(String message) {
        showError(message, false);
    }

    public void showError(String message, boolean finish) {
        showResult(message, R.drawable.ic_loading_failure_dalribex, finish);
    }

    public void showWarning(String message) {
        showResult(message, R.drawable.ic_loading_warning_dalribex, false);
    }

    public void showNetworkError() {
        showResult(getContext().getString(R.string.network_error_dalribex), R.drawable.ic_loading_failure_dalribex, false);
    }

    public void showRequestError() {
        showResult(getContext().getString(R.string.request_error_dalribex), R.drawable.ic_loading_failure_dalribex, false);
    }

    public void showTip(String message) {
        showResult(message, 0, false);
    }

    public void showTip(String message, int drawableRes) {
        showResult(message, drawableRes, false);
    }

    /** Closes the dialog after the usual delay. */
    public void dismissDelayed() {
        handler.removeCallbacks(dismissTask);
        // Removing first means repeated calls restart the delay instead of queueing several
        // dismissals.
        handler.postDelayed(dismissTask, DISMISS_DELAY);
    }

    /**
     * Example: showSuccess("Saved", true) hides the spinner, shows the success icon and text, and
     * arms the dismiss listener. It then shows the dialog if it is hidden, and after 1500 ms the
     * dialog closes and onClose runs once.
     */
    private void showResult(String message, int iconRes, boolean finish) {
        handler.removeCallbacks(dismissTask);
        progressBar.setVisibility(View.GONE);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        messageView.setText(message);
        if (finish) {
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The listener removes itself, so a later reuse of the dialog without finish
                    // does not call onClose again.
                    setOnDismissListener(null);
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            });
        } else {
            setOnDismissListener(null);
        }
        if (!isShowing()) {
            show();
        }
        // Every result, finish or not, closes after DISMISS_DELAY.
        dismissDelayed();
    }
}

package cn.branonex.chelunwelfare.view.chelun;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

/**
 * All showing and dismissing goes through handler messages (see TipsDialogHandler), and they only
 * take effect when context is non-null.
 */
public class TipsDialog extends Dialog {

    private TextView loadingText;

    /**
     * Only the one-argument constructor sets this. A dialog built with the two-argument
     * constructor keeps it null, so handler messages are ignored.
     */
    Context context;
    TipsDismissListener listener;
    private final Handler handler = new Handler(new TipsDialogHandler(this));
    private View loadingLayout;
    private View normalLayout;
    private TextView tipsText;
    private ImageView tipsImage;

    public TipsDialog(Context ctx, int themeResId) {
        super(ctx, themeResId);
        initViews();
    }

    public TipsDialog(Context ctx) {
        this(ctx, R.style.dialogTipsTheme);
        this.context = ctx;
    }

    private void initViews() {
        setContentView(R.layout.widget_tips_dialog);
        this.normalLayout = findViewById(R.id.normal_layout);
        this.tipsImage = ((ImageView) findViewById(R.id.tips_img));
        this.tipsText = ((TextView) findViewById(R.id.tips_img_text));
        this.loadingLayout = findViewById(R.id.loading_layout);
        this.loadingText = ((TextView) findViewById(R.id.loading_tips_tv));
    }

    /**
     * Nothing dismisses the loading state; it stays until another show method or cancel replaces
     * it.
     */
    public void showLoading(String text) {
        this.normalLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(text)) {
            this.loadingText.setVisibility(View.GONE);
        } else {
            this.loadingText.setText(text);
            this.loadingText.setVisibility(View.VISIBLE);
        }
        // Posting 3 shows the dialog only if it is not already showing, so repeated calls do not
        // stack windows.
        this.handler.sendEmptyMessage(3);
    }

    public void showSuccess(String text) {
        showTip(text, R.drawable.widget_tips_dialog_success_icon);
    }

    public void showFailure(String text) {
        // Show is queued before the views are changed, so the dialog appears with the failure
        // content already set.
        this.handler.sendEmptyMessage(3);
        this.loadingLayout.setVisibility(View.GONE);
        this.normalLayout.setVisibility(View.VISIBLE);
        this.tipsImage.setImageResource(R.drawable.widget_tips_dialog_fail_icon);
        this.tipsText.setText(text == null ? "" : text);
        dismissDelayed();
    }

    public void showError(String text) {
        showFailure(text);
    }

    public void showNetworkError() {
        this.handler.sendEmptyMessage(3);
        this.loadingLayout.setVisibility(View.GONE);
        this.normalLayout.setVisibility(View.VISIBLE);
        this.tipsText.setText("网络不给力");
        this.tipsImage.setImageResource(R.drawable.widget_tips_dialog_fail_icon);
        dismissDelayed();
    }

    public void showNetworkUnavailable() {
        this.handler.sendEmptyMessage(3);
        this.loadingLayout.setVisibility(View.GONE);
        this.normalLayout.setVisibility(View.VISIBLE);
        this.tipsText.setText("网络不给力");
        this.tipsImage.setImageResource(R.drawable.widget_tips_dialog_fail_icon);
        dismissDelayed();
    }


    /**
     * Without forceFinish, nothing is shown or dismissed; the views only change if the dialog is
     * already on screen.
     */
    public void showFailTip(String text, boolean forceFinish) {
        if (forceFinish) {
            handler.sendEmptyMessage(3);
        }
        this.loadingLayout.setVisibility(View.GONE);
        this.normalLayout.setVisibility(View.VISIBLE);
        this.tipsImage.setImageResource(R.drawable.widget_tips_dialog_fail_icon);
        this.tipsText.setText(text == null ? "" : text);
        if (forceFinish) {
            // 3 was posted first, so the queue shows the dialog before this dismiss runs.
            dismissDelayed();
        }
    }

    public void showTip(String text, int drawableId) {
        this.handler.sendEmptyMessage(3);
        this.loadingLayout.setVisibility(View.GONE);
        this.normalLayout.setVisibility(View.VISIBLE);
        this.tipsText.setText(text);
        this.tipsImage.setImageResource(drawableId);
        dismissDelayed();
    }


    /**
     * Unlike the other methods, this posts no 3, so it only updates a dialog that is already
     * showing.
     */
    public void showSuccessDelayed(String text, boolean finish) {
        this.loadingLayout.setVisibility(View.GONE);
        this.normalLayout.setVisibility(View.VISIBLE);
        this.tipsImage.setImageResource(R.drawable.widget_tips_dialog_success_icon);
        this.tipsText.setText(text == null ? "" : text);
        // With finish, message 2 also calls the listener after the 1500 ms delay; otherwise
        // message 1 just dismisses.
        if (finish)
            this.handler.sendEmptyMessageDelayed(2, 1500L);
        else {
            this.handler.sendEmptyMessageDelayed(1, 1500L);
        }
    }

    public void showFailDelayed(String text, boolean finish) {
        this.handler.sendEmptyMessage(3);
        this.loadingLayout.setVisibility(View.GONE);
        this.normalLayout.setVisibility(View.VISIBLE);
        this.tipsImage.setImageResource(R.drawable.widget_tips_dialog_fail_icon);
        this.tipsText.setText(text == null ? "" : text);
        if (finish)
            this.handler.sendEmptyMessageDelayed(2, 1500L);
        else {
            this.handler.sendEmptyMessageDelayed(1, 1500L);
        }
    }

    /**
     * Timed methods wait 1000 ms, while the Delayed variants wait 1500 ms.
     */
    public void dismissDelayed() {
        this.handler.sendEmptyMessageDelayed(1, 1000L);
    }

    public void setListener(TipsDismissListener tipsDismissListener) {
        this.listener = tipsDismissListener;
    }

    @Override
    public void cancel() {
        // Clearing pending messages stops a queued show or delayed dismiss from running after
        // cancel. A plain dismiss does not clear them.
        this.handler.removeCallbacksAndMessages(null);
        super.cancel();
    }

    public static abstract interface TipsDismissListener {

        public abstract void onDismissed();
    }
}

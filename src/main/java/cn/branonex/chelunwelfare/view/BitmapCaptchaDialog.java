/*
 * Shows an image captcha in a full-width dialog with an input box and OK and cancel buttons. The
 * constructor only stores the hint and bitmap; onCreate inflates the layout, binds the views,
 * fills the hint, hooks up the buttons and then calls showCaptcha, which shows the image, or hides
 * it when there is none, and asks for the soft keyboard. The caller registers a CaptchaListener
 * with setListener; the cancel button reports to its onCancel, and its onSubmit takes a code
 * string.
 */
package cn.branonex.chelunwelfare.view;

import android.view.WindowManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;

public class BitmapCaptchaDialog extends Dialog {
    Bitmap captchaBitmap;
    Button cancelButton;
    Context context;
    String hint;
    EditText inputEdit;
    /**
     * Null until setListener is called; the cancel listener checks for null before using it.
     */
    CaptchaListener listener;
    ImageView imageView;
    Button okButton;
    ProgressBar progressBar;
    TextView retryButton;
    TextView tipView;

    public interface CaptchaListener {
        void onCancel();

        void onSubmit(String code);
    }

    /**
     * Must run after setContentView, since findViewById looks in the inflated layout; each id is
     * cast to the widget type it is used as.
     */
    private void bindViews() {
        this.tipView = (TextView) findViewById(R.id.captcha_tip_tv);
        this.imageView = (ImageView) findViewById(R.id.captcha_img);
        this.progressBar = (ProgressBar) findViewById(R.id.captcha_progress);
        this.inputEdit = (EditText) findViewById(R.id.captcha_et);
        this.cancelButton = (Button) findViewById(R.id.captcha_cancel_btn);
        this.okButton = (Button) findViewById(R.id.captcha_ok_btn);
        this.retryButton = (TextView) findViewById(R.id.captcha_retry_btn);
    }

    public BitmapCaptchaDialog(Context ctx, String hintText, Bitmap bitmap) {
        super(ctx, R.style.umeng_socialize_popup_dialog);
        this.context = ctx;
        this.hint = hintText;
        this.captchaBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_discovery_tools_violation_captcha);
        // Sized after setContentView so the dialog spans the screen width and is only as tall as
        // its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindViews();
        if (!TextUtils.isEmpty(hint)) {
            this.tipView.setText(hint);
        }
        // Hidden here, although showCaptcha later enables it.
        retryButton.setVisibility(View.GONE);
        this.okButton.setOnClickListener(new ConfirmClickListener(this));
        this.cancelButton.setOnClickListener(new BitmapCaptchaCancelClickListener(this));
        showCaptcha();
    }

    /**
     * Needs the views bound by onCreate; called before that, imageView is still null.
     */
    public void showCaptcha() {
        if (this.captchaBitmap != null) {
            this.imageView.setImageBitmap(this.captchaBitmap);
            this.imageView.setVisibility(View.VISIBLE);
        } else {
            this.imageView.setVisibility(View.GONE);
        }
        this.progressBar.setVisibility(View.GONE);
        this.okButton.setEnabled(true);
        this.retryButton.setEnabled(true);
        // SOFT_INPUT_STATE_VISIBLE together with showSoftInput on the input box brings up the
        // keyboard so the code can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.inputEdit, 0);
    }

    public void setListener(CaptchaListener captchaListener) {
        this.listener = captchaListener;
    }
}

/*
 * Captcha entry dialog bound to a phone number and a key. onCreate inflates the layout, stretches
 * the window to full width, looks up the views and attaches the retry, submit and cancel
 * listeners. Those listeners are separate classes that read this dialog's package-private fields
 * directly. requestCaptcha asks WelfareApi3 for a captcha with the stored phone and key and hands
 * the reply to a CaptchaResponseHandler built on this dialog. The entered code leaves through
 * SubmitCallback together with captchaToken, so callers register their listeners with the setters
 * before the user presses OK.
 */
package cn.branonex.chelunwelfare.view;

import android.view.WindowManager;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.WelfareApi3;
import cn.branonex.chelunwelfare.R;

public class CaptchaDialog extends Dialog {
    /**
     * Starts null; SubmitClickListener replaces null with an empty string before passing it to the
     * submit callback.
     */
    String captchaToken = null;
    String sessionId = null;
    String bindPhone;
    String bindKey;
    boolean submitting = false;
    Activity activity;
    TextView tipText;
    ImageView captchaImage;
    ProgressBar progressBar;
    EditText codeInput;
    Button cancelButton;
    Button okButton;
    TextView retryButton;
    
    SubmitCallback submitListener;
    FetchCallback fetchListener;
    
    public CaptchaDialog(Activity activity, String bindKey,
            String bindPhone) {
        super(activity,
                R.style.discovery_tools_violation_captcha_dialog);
        this.activity = activity;
        this.bindKey = bindKey;
        this.bindPhone = bindPhone;
    }
    
    /**
     * The view fields stay null until this runs from onCreate after setContentView, so nothing may
     * touch them before the dialog is created.
     */
    private void bindViews() {
        this.tipText = (TextView) findViewById(R.id.captcha_tip_tv);
        this.captchaImage = (ImageView) findViewById(R.id.captcha_img);
        this.progressBar = (ProgressBar) findViewById(R.id.captcha_progress);
        this.codeInput = (EditText) findViewById(R.id.captcha_et);
        this.cancelButton = (Button) findViewById(R.id.captcha_cancel_btn);
        this.okButton = (Button) findViewById(R.id.captcha_ok_btn);
        this.retryButton = (TextView) findViewById(R.id.captcha_retry_btn);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discovery_tools_violation_captcha);
        // Applied after setContentView so the dialog fills the screen width and is only as tall as
        // its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindViews();
        // Only the underline flag is added, so the retry text is underlined.
        retryButton.getPaint().setUnderlineText(true);
        retryButton.setOnClickListener(new RetryClickListener(this));
        
        okButton.setOnClickListener(new SubmitClickListener(this));
        
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }
    
    /**
     * The retry link calls this again after disabling itself; the response handler receives this
     * dialog.
     */
    public void requestCaptcha() {
        WelfareApi3.getCaptcha(bindPhone, bindKey,
                new CaptchaResponseHandler(this));
    }
    
    /**
     * Without a submit listener, OK still dismisses the dialog once a code is entered but reports
     * nothing.
     */
    public void setSubmitListener(SubmitCallback submitListener) {
        this.submitListener = submitListener;
    }
    
    public void setFetchListener(FetchCallback fetchListener) {
        this.fetchListener = fetchListener;
    }
    
    /**
     * Receives a token that is never null (empty when none was set), the trimmed code, and a
     * cancelable flag that the OK button always passes as false.
     */
    public static interface SubmitCallback {
        public void onSubmit(String captchaToken, String captcha,
                boolean cancelable);
    }
    
    public static interface FetchCallback {
        public void onToken(String captchaToken);
    }
}

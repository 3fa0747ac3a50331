/*
 * Handles the HTTP response for a captcha image requested for CaptchaDialog. Response headers are
 * copied into the dialog's fields first. If the skip header is "1", the dialog is bypassed and the
 * submit listener is told to proceed with empty input. Otherwise the dialog is shown, the decoded
 * hint and the image are filled in, the buttons are re-enabled, and the soft keyboard is raised
 * 500 ms later. A failed request is reported as a message string through the fetch listener.
 */
package cn.branonex.chelunwelfare.view;

import android.view.View;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.apache.http.Header;

class CaptchaResponseHandler extends AsyncHttpResponseHandler {
    final CaptchaDialog captchaController;

    CaptchaResponseHandler(CaptchaDialog captchaDialog) {
        this.captchaController = captchaDialog;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] responseBody) {
        int i = 0;
        // Header names are matched case-sensitively; unmatched headers are ignored and a repeated
        // one overwrites the earlier value.
        while (i < headers.length) {
            Header header = headers[i];
            if ("attach".equals(header.getName())) {
                this.captchaController.captchaToken = header.getValue();
            } else if ("hint".equals(header.getName())) {
                this.captchaController.sessionId = header.getValue();
            } else if ("skip".equals(header.getName())) {
                // When the skip header is present, any value other than "1" clears submitting.
                this.captchaController.submitting = "1".equals(header.getValue());
            }
            i++;
        }
        if (this.captchaController.submitting) {
            if (this.captchaController.submitListener != null) {
                this.captchaController.submitListener.onSubmit("", "", true);
                return;
            }
            return;
        }
        try {
            // Returning here avoids showing a dialog over a finishing activity and leaves every
            // view untouched.
            if (this.captchaController.activity.isFinishing()) {
                return;
            }
            this.captchaController.show();
        } catch (Exception e) {
            if (this.captchaController.fetchListener != null) {
                this.captchaController.fetchListener.onToken(e.getMessage());
            }
        }
        // The hint header arrives URL-encoded as UTF-8, so it is decoded before display.
        if (!TextUtils.isEmpty(this.captchaController.sessionId)) {
            try {
                this.captchaController.tipText.setText(URLDecoder.decode(this.captchaController.sessionId, "utf-8"));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        // The body is decoded as image bytes; if decoding fails, the image view receives null.
        this.captchaController.captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length));
        this.captchaController.progressBar.setVisibility(View.GONE);
        this.captchaController.okButton.setEnabled(true);
        this.captchaController.retryButton.setEnabled(true);
        // The keyboard request runs 500 ms after show() has been called.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 500);
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            if (this.captchaController.fetchListener != null) {
                this.captchaController.fetchListener.onToken("验证码获取失败，请重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs on the query's handler to show a non-cancelable captcha dialog with the downloaded image
 * and the server's hint, wiring its answer to an ImageDialogListener.
 */
package app.common;

import android.graphics.Bitmap;

import cn.branonex.chelunwelfare.view.BitmapCaptchaDialog;

class ImageDialogTask implements Runnable {

    final Bitmap bitmap;
    /**
     * The rebuilt HTTP response, which is gzipped into the request body on submit.
     */
    final byte[] payload;

    final ImageSocketThread owner;

    ImageDialogTask(ImageSocketThread socketThread, Bitmap bmp, byte[] buf) {
        this.owner = socketThread;
        this.bitmap = bmp;
        this.payload = buf;
    }

    @Override
    public void run() {
        BitmapCaptchaDialog captchaDialog = new BitmapCaptchaDialog(owner.owner.context, owner.hint, bitmap);
        captchaDialog.setCancelable(false);
        captchaDialog.setListener(new ImageDialogListener(this));
        captchaDialog.show();
    }
}

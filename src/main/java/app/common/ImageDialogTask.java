package app.common;

import android.graphics.Bitmap;

import cn.branonex.chelunwelfare.view.BitmapCaptchaDialog;

class ImageDialogTask implements Runnable {

    final Bitmap bitmap;
    final byte[] payload;

    final ImageSocketThread owner;

    ImageDialogTask(ImageSocketThread socketThread, Bitmap bmp, byte[] buf) {
        this.owner = socketThread;
        this.bitmap = bmp;
        this.payload = buf;
    }

    @Override
    public void run() {
        BitmapCaptchaDialog dialog2 = new BitmapCaptchaDialog(owner.owner.context, owner.hint, bitmap);
        dialog2.setCancelable(false);
        dialog2.setListener(new ImageDialogListener(this));
        dialog2.show();
    }
}

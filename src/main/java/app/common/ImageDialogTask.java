package app.common;

import android.graphics.Bitmap;

import cn.branonex.chelunwelfare.view.CaptchaDialog2;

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
        CaptchaDialog2 dialog2 = new CaptchaDialog2(owner.owner.context, owner.hint, bitmap);
        dialog2.setCancelable(false);
        dialog2.setListener(new ImageDialogListener(this));
        dialog2.show();
    }
}

package cn.branonex.chelunwelfare.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.common.PhotoTaker;

class PhotoPickedCallback implements PhotoTaker.ImagePickCallback {

    final EditUserInfoActivity activity;

    PhotoPickedCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onImagePicked(String path, Uri photoUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read the image bounds first, then decode a bitmap downsampled to suit the avatar view.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        // decodeFile returns null for an unreadable file. This clears the avatar while the path is
        // still stored.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        activity.avatarView.setImageBitmap(bitmap);
        activity.localPhotoPath = path;

        return true;
    }

    private int calculateSampleSize(int width, int height) {
        int reqWidth = activity.avatarView.getWidth();
        int reqHeight = activity.avatarView.getHeight();
        if (reqWidth <= 0 || reqHeight <= 0) {
            reqWidth = activity.getResources().getDisplayMetrics().widthPixels;
            reqHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}

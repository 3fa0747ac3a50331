/*
 * Receives a picked photo for the user-info editor, decodes it downsampled to the avatar view's
 * size and shows it. The path goes into photoPath for later use by the editor.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.common.ImageUtil;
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
        int reqWidth = activity.avatarView.getWidth();
        int reqHeight = activity.avatarView.getHeight();
        // Before layout the view reports zero size, so the screen size becomes the target instead.
        if (reqWidth <= 0 || reqHeight <= 0) {
            reqWidth = activity.getResources().getDisplayMetrics().widthPixels;
            reqHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        // The bounds read above are compared with the target; a factor of 4, for example, decodes
        // a 4000x3000 file as 1000x750.
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        activity.avatarView.setImageBitmap(bitmap);
        activity.photoPath = path;

        // Every path returns true, even when decodeFile produced no bitmap.
        return true;
    }
}

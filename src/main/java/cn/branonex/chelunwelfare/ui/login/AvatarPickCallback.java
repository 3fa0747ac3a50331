package cn.branonex.chelunwelfare.ui.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.common.ImageUtil;
import app.common.PhotoTaker;

class AvatarPickCallback implements PhotoTaker.ImagePickCallback {

    final FillUserInfoActivity activity;

    AvatarPickCallback(FillUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onImagePicked(String orignalPath, Uri uri) {
        Bitmap bitmap;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This reads the bounds first and decodes a subsampled image no larger than needed for the
        // screen width. decodeFile returns null if the file can't be decoded.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(orignalPath, opt);
        int target = this.activity.getResources().getDisplayMetrics().widthPixels;
        opt.inSampleSize = ImageUtil.calculateInSampleSize(opt, target, target);
        opt.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(orignalPath, opt);
        final FillUserInfoActivity activity = this.activity;
        if (bitmap == null) {
            return true;
        }
        activity.avatarView.setImageBitmap(bitmap);
        activity.avatarPath = orignalPath;
        return true;
    }
}

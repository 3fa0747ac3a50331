package cn.branonex.chelunwelfare.ui.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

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
        // This decodes the full image at original size. decodeFile returns null if the file can't
        // be decoded.
        opt.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(orignalPath, opt);
        final FillUserInfoActivity activity = this.activity;
        activity.avatarView.setImageBitmap(bitmap);
        activity.avatarPath = orignalPath;
        return true;
    }
}

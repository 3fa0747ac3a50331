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
        // With inJustDecodeBounds false the full bitmap is decoded at its original size, with no
        // downsampling.
        options.inJustDecodeBounds = false;
        // decodeFile returns null for an unreadable file. This clears the avatar while the path is
        // still stored.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        activity.avatarView.setImageBitmap(bitmap);
        activity.localPhotoPath = path;

        return true;
    }
}

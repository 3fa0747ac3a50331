package cn.branonex.chelunwelfare.ui.login;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

class AvatarImageLoadListener extends cg.d_2 {

    final FillUserInfoActivity activity;

    AvatarImageLoadListener(FillUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Remember where the loaded avatar is cached on disk
        File bmpFile = bz.d_2.a().d().a(imageUri);
        // Both this and the pick callback write avatarPath, so whichever runs last decides the
        // path.
        activity.avatarPath = bmpFile.getAbsolutePath();
    }
}

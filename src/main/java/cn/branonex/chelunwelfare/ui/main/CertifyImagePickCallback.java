/*
 * Receives a picked image path, compresses the file and shows the decoded bitmap in the activity's
 * currentImageView. It then records the path in whichever of four path fields matches that view's
 * id. The activity must set currentImageView before a pick starts, because the view's id decides
 * which field is filled.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.branonex.chelunwelfare.R;
import app.common.ImageUtil;
import app.common.Logger;
import app.common.PhotoTaker;

import java.io.File;

class CertifyImagePickCallback implements PhotoTaker.ImagePickCallback2 {

    final CarOwnerCertifyActivity activity;

    CertifyImagePickCallback(CarOwnerCertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String path, Uri uri) {
        // A null result is treated as a failure and reported with a toast saying this device model
        // cannot choose images yet.
        File file = ImageUtil.compressImage(new File(path));
        if (file != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            activity.currentImageView.setImageBitmap(bitmap);
            // Remember the original path for the slot that was being filled
            switch (activity.currentImageView.getId()) {
                case R.id.imageView:
                    // The uncompressed path is stored, not the compressed file.
                    activity.licensePath = path;
                    return;
                case R.id.imageView2:
                    activity.frontPhotoPath = path;
                    return;
                case R.id.imageView3:
                    activity.sidePhotoPath = path;
                    return;
                case R.id.imageView4:
                    activity.backPhotoPath = path;
                    return;
                // An unrecognized view id still shows the image but stores no path.
                default:
                    return;
            }
        } else {
            Logger.showToast(activity, "该机型暂不支持选取图片");
            return;
        }
    }
}

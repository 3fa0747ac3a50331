/*
 * Receives a picked picture, compresses it, shows it in the image slot the activity currently
 * marks as active, and registers the compressed file for upload. The activity's currentImageView
 * must already point at the tapped slot, because this callback reads it only when the result
 * arrives.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import app.common.ImageUtil;
import app.common.PhotoTaker;

import java.io.File;

/**
 * 图片选择监听器
 */
class ApplyRebate2ImagePickListener implements PhotoTaker.ImagePickCallback2 {

    final ApplyRebateActivity2 activity;

    ApplyRebate2ImagePickListener(ApplyRebateActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String picturePath, Uri pictureUri) {
        File image = ImageUtil.compressImage(new File(picturePath));
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        activity.currentImageView.setImageBitmap(bitmap);
        // The value stays null until ApplyRebate2UploadHandler stores the URL returned for this
        // file.
        activity.imageMap.put(image, null);
        LinearLayout parent = (LinearLayout) activity.currentImageView.getParent();
        // The slot's parent must be a LinearLayout with at least two children, and its second
        // child is shown once an image is set.
        parent.getChildAt(1).setVisibility(View.VISIBLE);
    }
}

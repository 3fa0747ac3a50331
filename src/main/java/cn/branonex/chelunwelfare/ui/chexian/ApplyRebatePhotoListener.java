/*
 * Handles a picked photo for the rebate application. It compresses the chosen file and shows the
 * compressed image in the activity's current image view. It then records the file in the
 * activity's image map and reveals the sibling view at index 1 of that image view's parent.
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

class ApplyRebatePhotoListener implements PhotoTaker.ImagePickCallback2 {

    final ApplyRebateActivity activity;

    ApplyRebatePhotoListener(ApplyRebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String s, Uri uri) {
        File tempFile = ImageUtil.compressImage(new File(s));
        Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
        activity.currentImageView.setImageBitmap(bitmap);
        // The compressed file is stored as a key with a null value.
        activity.imageMap.put(tempFile, null);
        // This cast and lookup require currentImageView's parent to be a LinearLayout with at
        // least two children.
        LinearLayout linearLayout = (LinearLayout) activity.currentImageView.getParent();
        View childView = linearLayout.getChildAt(1);
        childView.setVisibility(View.VISIBLE);
    }
}

/*
 * Takes a picked photo, compresses it through ImageUtil and shows the decoded result in the
 * activity's pending image slot. It then records the compressed file as a key in the activity's
 * pictures map with a null value, and reveals a sibling view inside the image's frame.
 */
package cn.branonex.chelunwelfare.ui.haoche;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import app.common.ImageUtil;
import app.common.PhotoTaker;

import java.io.File;

class ImagePickListener implements PhotoTaker.ImagePickCallback2 {

        final ApplyRebateActivity activity;

        ImagePickListener(ApplyRebateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onImagePicked(String imgPath, Uri imageUri) {
            File originFile = new File(imgPath);
            File objFile = ImageUtil.compressImage(originFile);
            Bitmap bitmap = BitmapFactory.decodeFile(objFile.getAbsolutePath());
            activity.pendingImage.setImageBitmap(bitmap);
            activity.pictures.put(objFile, null);


            // Assumes the pending image sits in a FrameLayout with at least two children; the
            // child at index 1 is shown once an image is set.
            FrameLayout layout = (FrameLayout) activity.pendingImage.getParent();
            layout.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

/*
 * On long press, copies the current photo from the image loader's disk cache into a timestamped
 * JPEG in the DCIM directory, has the media scanner index it and shows the saved path. The saving
 * flag blocks repeated saves. Each failure clears it so another try is allowed, and changing the
 * page also clears it.
 */
package cn.branonex.dalribex;

import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

class PhotoLongClickListener implements View.OnLongClickListener {
    final YicheShowPhotoActivity.PhotoPagerAdapter activity;

    PhotoLongClickListener(YicheShowPhotoActivity.PhotoPagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!activity.activity.saving) {
            activity.activity.saving = true;
            // The cache key is the photo URL with its {0} placeholder replaced by 3. It must match
            // the URL the image was loaded with, or no cached file is found.
            File source = ImageLoader.getInstance().getDiskCache().get(activity.activity.photoModels.get(activity.activity.photoPager.getCurrentItem()).getUrl().replace("{0}", "3"));
            if (source.exists()) {
                File file = activity.activity.getDcimDir();
                try {
                    File newFile = new File(file, System.currentTimeMillis() + ".jpg");
                    activity.activity.copyFile(source, newFile);
                    activity.activity.scanMediaFile(newFile);
                    Toast.makeText(activity.activity, "图片已成功保存至:" + newFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    activity.activity.saving = false;
                    Toast.makeText(activity.activity, "这个图片暂时不能保存", Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.activity.saving = false;
                Toast.makeText(activity.activity, "这个图片暂时不能保存", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false does not consume the long press.
        return false;
    }
}

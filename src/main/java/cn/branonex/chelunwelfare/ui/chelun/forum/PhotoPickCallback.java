/*
 * Reacts to a photo picked for ForumShowPhotoActivity. It shows the picked image in place of the
 * first photo, then uploads the file with an AvatarUploadCallback, which saves the uploaded image
 * as the avatar.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.net.Uri;

import cn.branonex.chelunwelfare.model.chelun.ImageModel;

import api.ForumApi;
import app.common.PhotoTaker;

import java.io.File;
import java.io.FileNotFoundException;

class PhotoPickCallback implements PhotoTaker.ImagePickCallback {

    final ForumShowPhotoActivity activity;

    PhotoPickCallback(ForumShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onImagePicked(String fileName, Uri fileUri) {
        // Only the first entry of photos is replaced. Setting the adapter again before notifying
        // makes the pager redraw with the new URI.
        activity.photos.get(0).setUrl(fileUri.toString());
        activity.photoPager.setAdapter(activity.pagerAdapter);
        activity.pagerAdapter.notifyDataSetChanged();

        // Upload errors are only printed. The picked image stays shown and true is still returned.
        try {
            ForumApi.uploadFile(new File(fileName), new AvatarUploadCallback(this), "temp", 1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}

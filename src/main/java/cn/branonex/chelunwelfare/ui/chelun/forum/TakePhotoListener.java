/*
 * Keeps the send-topic activity's draft images and photo counter in step with TakePhotoView. When
 * a draft exists, an added photo becomes a stored image record appended to draftImages, a removed
 * one deletes the record at the same index, and a bulk change replaces all of the draft's images.
 * Each callback then sets the counter label, hiding it at zero. Removal by index only works while
 * draftImages keeps the photo view's order.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.view.chelun.TakePhotoView;

import java.util.List;

class TakePhotoListener implements TakePhotoView.ChangeListener {
    final SendTopicDialogActivity activity;

    TakePhotoListener(SendTopicDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoAdded(int photoCount, String photo) {
        if (this.activity.draftModel != null) {
            ForumDraftModel.Image i = new ForumDraftModel.Image();
            i.setImageUrl(photo);
            i.setImageDraftId(this.activity.draftModel.getDid());
            // New records start in state 0 and carry the draft id, which links them to the draft
            // for later lookups.
            i.setImageState(0);
            // The image joins draftImages whether or not storing it succeeded, so list positions
            // match the photo view.
            WelfareApplication.getShareManager().insertImage(i, null);
            this.activity.draftImages.add(i);
        }
        // With a count of 3 the label shows "3"; a count of 0 hides it rather than showing "0".
        if (photoCount == 0) {
            this.activity.photoCountView.setVisibility(View.GONE);
        } else {
            this.activity.photoCountView.setText(String.valueOf(photoCount));
            this.activity.photoCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotoRemoved(int photoCount, int index) {
        if (this.activity.draftModel != null) {
            if (this.activity.draftImages == null) {
                // Returning here also skips the counter update for this removal.
                return;
            }
            // An index past the end leaves the list as it is, while the counter is still updated.
            if (index < this.activity.draftImages.size()) {
                ForumDraftModel.Image image = this.activity.draftImages.get(index);
                // Only records with an id are deleted from storage; others are just dropped from
                // the list.
                if (image.getImageId() != null) {
                    WelfareApplication.getShareManager().deleteImage(image.getImageId());
                }
                this.activity.draftImages.remove(index);
            }
        }
        if (photoCount == 0) {
            this.activity.photoCountView.setVisibility(View.GONE);
        } else {
            this.activity.photoCountView.setText(String.valueOf(photoCount));
            this.activity.photoCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotosChanged(int photoCount, List<String> photo) {
        // A null or empty new list leaves stored images untouched, so only the counter changes in
        // that case.
        if (photo != null && photo.size() != 0 && this.activity.draftModel != null) {
            // Deleting and then reinserting rebuilds the draft's images in the new order, and
            // draftImages takes the inserted records so indexes line up again.
            WelfareApplication.getShareManager().deleteImagesByDraft(this.activity.draftModel.getDid());
            this.activity.draftImages.clear();
            this.activity.draftImages.addAll(WelfareApplication.getShareManager().insertImages(photo, this.activity.draftModel.getDid()));
        }
        if (photoCount == 0) {
            this.activity.photoCountView.setVisibility(View.GONE);
        } else {
            this.activity.photoCountView.setText(String.valueOf(photoCount));
            this.activity.photoCountView.setVisibility(View.VISIBLE);
        }
    }
}

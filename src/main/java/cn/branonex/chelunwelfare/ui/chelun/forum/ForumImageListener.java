/*
 * Mirrors photo additions, removals and bulk changes from TakePhotoView into the activity's image
 * state and the camera count badge. With a draft, images are saved through the share manager and
 * also kept in draftImages; with only a topicModel, plain file paths go to imageUrls; with
 * neither, only the badge changes. Apart from the early returns on a null list during removal,
 * every callback ends by updating the badge from the count it was given.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;
import cn.branonex.chelunwelfare.view.chelun.TakePhotoView;

import java.util.List;

/**
 * Keeps the activity's image lists and count badge in step with the photo view. When a draft
 * exists it takes precedence over topicModel.
 */
class ForumImageListener
        implements TakePhotoView.ChangeListener
{
    final ForumSendTopicActivity activity;

    ForumImageListener(ForumSendTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPhotoAdded(int imageCount, String filePath)
    {
        // New draft images point at the draft through its did, start with state 0 and are passed
        // to insertImage with a null second argument.
        if (activity.draft != null) {
            ForumDraftModel.Image image = new ForumDraftModel.Image();
            image.setImageUrl(filePath);
            image.setImageDraftId(activity.draft.getDid());
            image.setImageState(0);
            // The image joins draftImages whether or not the store accepted it, so list positions
            // match the photo view.
            WelfareApplication.getShareManager().insertImage(image, null);
            activity.draftImages.add(image);
        } else if (activity.topicModel != null) {
            activity.imageUrls.add(filePath);
        }
        // A count of 0 calls setVisibility(View.GONE); any other count is shown as text and calls
        // setVisibility(View.VISIBLE).
        if (imageCount == 0) {
            activity.cameraNumTextView.setVisibility(View.GONE);
        } else {
            activity.cameraNumTextView.setText(String.valueOf(imageCount));
            activity.cameraNumTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotoRemoved(int fileCount, int removedIndex)
    {
        if (activity.draft != null)
        {
            // A null draftImages returns at once, so the badge is not updated either.
            if (activity.draftImages == null) {
                return;
            }
            // An index at or past the end removes nothing, but the badge is still refreshed; for
            // example, removedIndex 3 with three stored images leaves the list unchanged.
            if (removedIndex < activity.draftImages.size()) {
                ForumDraftModel.Image image = activity.draftImages
                        .get(removedIndex);
                // Only an image that has an id is deleted from the store; one without an id is
                // only dropped from the list.
                if (image.getImageId() != null) {
                    WelfareApplication.getShareManager().deleteImage(image.getImageId());
                }
                activity.draftImages.remove(removedIndex);
            }
        } else if (activity.topicModel != null) {
            // The same early return applies when imageUrls is null, which also skips the badge.
            if (activity.imageUrls == null) {
                return;
            }
            if (removedIndex < activity.imageUrls.size()) {
                activity.imageUrls.remove(removedIndex);
            }
        }
        if (fileCount == 0) {
            activity.cameraNumTextView.setVisibility(View.GONE);
        } else {
            activity.cameraNumTextView.setText(String.valueOf(fileCount));
            activity.cameraNumTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotosChanged(int fileCount, List<String> fileList)
    {
        // A null or empty fileList changes no image state, and the badge alone follows fileCount.
        if ((fileList != null) && (fileList.size() != 0)) {
            if (activity.draft != null)
            {
                // All stored images of the draft are deleted and re-created from fileList, and
                // draftImages is refilled with the records insertImages returns, so it holds only
                // the new records.
                WelfareApplication.getShareManager().deleteImagesByDraft(activity.draft.getDid());
                activity.draftImages.clear();
                List<ForumDraftModel.Image> images = WelfareApplication.getShareManager().insertImages(fileList, activity.draft.getDid());
                activity.draftImages.addAll(images);
            }
            else if (activity.topicModel != null) {
                // imageUrls is replaced as a whole by fileList.
                activity.imageUrls.clear();
                if (activity.imageUrls != null)
                    activity.imageUrls.addAll(fileList);
            }
        }
        if (fileCount == 0)
            activity.cameraNumTextView.setVisibility(View.GONE);
        else {
            activity.cameraNumTextView.setText(String.valueOf(fileCount));
            activity.cameraNumTextView.setVisibility(View.VISIBLE);
        }
    }
}

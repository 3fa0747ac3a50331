/*
 * Opens a share dialog for the photo the pager currently shows, sharing that photo's URL as text
 * content.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;

import app.share.ShareDialog;
import app.share.ShareType;
import cn.branonex.chelunwelfare.model.chelun.ImageModel;
import share.content.TextShareContentProvider;

class ShareImageClickListener implements View.OnClickListener {

    final ForumShowPhotoActivity activity;

    ShareImageClickListener(ForumShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 分享图片
        if (activity.task == null) {
            activity.task = new ShareDialog(activity, ShareType.SHARE_TYPE_IMAGE);
        }
        ImageModel model = activity.photos.get(activity.currentIndex);
        String imageUrl = model.getUrl();
        // A new callback and new content are set on every click, so the reused dialog shares the
        // current photo rather than the first one.
        activity.task.setCallback(new ShareCallback(this));
        activity.task.setShareContent(new TextShareContentProvider(imageUrl));
        activity.task.show();
    }
}

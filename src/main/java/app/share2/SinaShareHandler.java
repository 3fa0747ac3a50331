/*
 * Shares to Sina through the Umeng social service. The SinaShareContent is created and set on the
 * service once, in the constructor. Each share fills it in place and posts it with a
 * SinaPostListener. A non-empty title, text and URL are copied. The image comes from the resource
 * id when it is positive. Otherwise it comes from the image URL, passed as a URL string if it
 * starts with http and decoded from a local file if it does not.
 */
package app.share2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;

import app.share.ShareHandler;
import share.model.ShareContent;

public class SinaShareHandler extends ShareHandler {
    private Context context;
    private UMSocialService shareService;
    /**
     * Changed in place by each share and never reset, so a field left empty in a later share keeps
     * the earlier value, including the image.
     */
    private SinaShareContent content;

    public SinaShareHandler(Context context) {
        this.context = context;
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        content = new SinaShareContent();
        shareService.setShareMedia(content);
    }

    @Override
    public void share(ShareContent shareContent) {
        if (shareContent != null) {
            if (!TextUtils.isEmpty(shareContent.getTitle())) {
                content.setTitle(shareContent.getTitle());
            }
            if (!TextUtils.isEmpty(shareContent.getText())) {
                content.setShareContent(shareContent.getText());
            }
            if (!TextUtils.isEmpty(shareContent.getUrl())) {
                content.setTargetUrl(shareContent.getUrl());
            }

            // Only a positive id counts; 0 falls through to the image URL check, and with no URL
            // either the post goes out without setting an image.
            if (shareContent.getImageResId() > 0) {
                content.setShareImage(new UMImage(context, BitmapFactory.decodeResource(context.getResources(), shareContent.getImageResId())));
            } else if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
                if (shareContent.getImageUrl().startsWith("http")) {
                    content.setShareImage(new UMImage(context, shareContent.getImageUrl()));
                } else {
                    content.setShareImage(new UMImage(context, BitmapFactory.decodeFile(shareContent.getImageUrl())));
                }
            }

            shareService.postShare(context, SHARE_MEDIA.SINA, new SinaPostListener(this));
        }
    }
}

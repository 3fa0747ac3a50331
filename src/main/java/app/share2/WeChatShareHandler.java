/*
 * Shares to WeChat through the Umeng social service. The WeiXinShareContent is set on the service
 * once, at construction. Each share mutates it and posts it with a WeChatPostListener. A non-empty
 * title, text and URL are copied in. A positive resource id supplies the image. Failing that, a
 * non-empty image URL does: an http prefix is passed through as a URL string, and anything else is
 * decoded from a local path.
 */
package app.share2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import app.share.ShareHandler;
import share.model.ShareContent;

public class WeChatShareHandler extends ShareHandler {
    private Context context;
    private UMSocialService shareService;
    /**
     * Reused for every share without reset, so a value skipped because it is empty leaves the
     * previous share's value in place.
     */
    private WeiXinShareContent content;

    public WeChatShareHandler(Context context) {
        this.context = context;
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        content = new WeiXinShareContent();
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

            // Resource ids take priority: a positive id is used even when an image URL is also
            // present.
            if (shareContent.getImageResId() > 0) {
                content.setShareImage(new UMImage(context, BitmapFactory.decodeResource(context.getResources(), shareContent.getImageResId())));
            } else if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
                if (shareContent.getImageUrl().startsWith("http")) {
                    content.setShareImage(new UMImage(context, shareContent.getImageUrl()));
                } else {
                    content.setShareImage(new UMImage(context, BitmapFactory.decodeFile(shareContent.getImageUrl())));
                }
            }

            shareService.postShare(context, SHARE_MEDIA.WEIXIN, new WeChatPostListener(this));
        }
    }
}

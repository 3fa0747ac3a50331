/*
 * Shares one string whose role depends on the platform. It is the image URL for WeChat, QQ,
 * download, Moments and Sina, and the link for copy-link. A platform with no case, such as SMS,
 * gets empty content.
 */
package share.content;

import app.share.ShareMenuBuilder;
import app.share.SharePlatform;
import share.model.ShareContent;

public class TextShareContentProvider extends ShareMenuBuilder {

    /**
     * Holds either an image URL or a link, depending on the platform.
     */
    private String text;
    
    public TextShareContentProvider(String text) {
        this.text = text;
    }
    @Override
    public ShareContent getShareContent(SharePlatform platform) {
        ShareContent content = new ShareContent();
        switch (platform) {
            case TYPE_WEIXIN:
            case TYPE_QQ:
            case TYPE_DOWNLOAD:
                content.setImageUrl(text);
                break;
            case TYPE_WEIXIN_CIRCLE:
                // Moments gets a single space for both title and text, alongside the image.
                content.setTitle(" ");
                content.setText(" ");
                content.setImageUrl(text);
                break;
            case TYPE_SINA:
                content.setImageUrl(text);
                // Sina pairs the image with a fixed app-name text.
                content.setText("示例应用");
                break;
            case TYPE_COPY_LINK:
                content.setUrl(text);
                break;
        }
        return content;
    }
    @Override
    protected SharePlatform[] getSupportedPlatforms() {
        return new SharePlatform[] { SharePlatform.TYPE_WEIXIN,
                SharePlatform.TYPE_WEIXIN_CIRCLE, SharePlatform.TYPE_QQ, SharePlatform.TYPE_SINA,
                SharePlatform.TYPE_DOWNLOAD, SharePlatform.TYPE_COPY_LINK };
    }

}

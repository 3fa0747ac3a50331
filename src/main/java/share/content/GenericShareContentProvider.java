/*
 * Maps caller-supplied share data onto each platform's payload. Either constructor sets the main
 * image (by URL or by resource id), title, text and link. setShareData can replace these later,
 * and setCircleShareData adds optional overrides used only for Moments. getShareContent reads the
 * fields at call time, so setters must run before it to take effect.
 */
package share.content;

import android.text.TextUtils;

import app.share.ShareMenuBuilder;
import app.share.SharePlatform;
import share.model.ShareContent;

public class GenericShareContentProvider extends ShareMenuBuilder {

    private String text;
    private String url;
    /**
     * Only one constructor sets each image field. The other stays null or 0, and setShareData
     * never changes imageResId.
     */
    private String imageUrl;
    private int imageResId;
    private String title;

    /**
     * Overrides used only for Moments. When one is empty, the matching main field is used instead.
     */
    private String circleImageUrl;
    private String circleTitle;
    private String circleText;
    private String circleUrl;

    public GenericShareContentProvider(String imageUrl, String title, String text, String url) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    public GenericShareContentProvider(int imageResId, String title, String text, String url) {
        this.imageResId = imageResId;
        this.title = title;
        this.text = text;
        this.url = url;
    }
    public void setShareData(String imageUrl, String title, String text, String url) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.text = text;
        this.url = url;

    }


    /**
     * The parameter order puts text before title, unlike setShareData.
     */
    public void setCircleShareData(String circleImageUrl, String circleText, String circleTitle, String circleUrl){
        this.circleImageUrl=circleImageUrl;
        this.circleText=circleText;
        this.circleTitle=circleTitle;
        this.circleUrl = circleUrl;
    }

    @Override
    public ShareContent getShareContent(SharePlatform platform) {
        // The default image is written into the field itself, so it stays for later calls. After
        // this, imageUrl is non-empty even when the resource-id constructor was used, and WeChat,
        // QQ and Sina get both a URL and imageResId.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://images.example/welfare/public/logo/144x144.png";
        }
        ShareContent content = new ShareContent();
        switch (platform) {
            case TYPE_WEIXIN:
                //微信
                content.setImageUrl(imageUrl);
                content.setImageResId(imageResId);
                // An empty title becomes a fixed app-name string for WeChat and QQ.
                content.setTitle(TextUtils.isEmpty(title) ? "示例应用" : title);
                content.setText(text);
                content.setUrl(url);
                break;
            case TYPE_WEIXIN_CIRCLE:
                //朋友圈，未单独设置时沿用普通分享的内容
                String circleImage;
                // With no circle image set, circleImage takes imageUrl, which the default step
                // above has already made non-empty.
                if(TextUtils.isEmpty(circleImageUrl)){
                    circleImage=imageUrl;
                } else {
                    circleImage=circleImageUrl;
                }
                content.setImageUrl(TextUtils.isEmpty(circleImage) ? "http://images.example/welfare/public/logo/144x144.png" : circleImage);
                content.setImageResId(imageResId);
                // An empty circle title or circle text falls back to the shared text.
                content.setTitle(TextUtils.isEmpty(circleTitle)?(text):circleTitle);
                content.setText(TextUtils.isEmpty(circleText)?(text):circleText);
                content.setUrl(TextUtils.isEmpty(circleUrl)?url:circleUrl);
                break;
            case TYPE_QQ:
                //QQ
                content.setImageUrl(imageUrl);
                content.setImageResId(imageResId);
                content.setTitle(TextUtils.isEmpty(title) ? "示例应用" : title);
                content.setText(text);
                content.setUrl(url);
                break;
            case TYPE_SINA:
                //新浪微博
                content.setImageUrl(imageUrl);
                content.setImageResId(imageResId);
                // Sina and SMS join title and url with a space. A null title is concatenated as
                // the text "null".
                content.setText(title + " " + url);
                break;
            case TYPE_SMS:
                //短信
                content.setText(title + " " + url);
                break;
        }
        return content;
    }
    @Override
    protected SharePlatform[] getSupportedPlatforms() {
        return new SharePlatform[] { SharePlatform.TYPE_WEIXIN,
                SharePlatform.TYPE_WEIXIN_CIRCLE, SharePlatform.TYPE_QQ, SharePlatform.TYPE_SINA,
                SharePlatform.TYPE_SMS };
    }

}

/*
 * Builds a share payload for each platform from a forum topic. The constructor works out three
 * values once: an image URL (the topic's first image, or a default image), a topic link made from
 * the encoded topic id, and a body text. getShareContent then combines these with the topic's
 * current title for the chosen platform. A platform with no case in the switch gets back an empty
 * ShareContent.
 */
package share.content;

import android.text.TextUtils;

import api.base.BaseApi;
import app.share.ShareMenuBuilder;
import app.share.SharePlatform;
import app.ui.TextLengthUtils;
import app.util.ImageUrls;
import app.util.TextUtil;
import share.model.ShareContent;

import cn.branonex.chelunwelfare.model.chelun.ForumTopicModel;

public class ForumTopicShareContentProvider extends ShareMenuBuilder {
    /**
     * Kept so that each getShareContent call reads the topic's title and raw content at that
     * moment.
     */
    private ForumTopicModel topic;

    private String sourceName;

    private String imageUrl;
    private String text;
    private String url;

    public ForumTopicShareContentProvider(ForumTopicModel topic, String sourceName){
        this.topic = topic;
        if (topic.isActivityType()) this.sourceName = null;
        else this.sourceName = sourceName;

        // Only the first image is used. A null or empty image list gives the default image URL.
        if(topic.getImg() != null && topic.getImg().size() != 0 ){
            imageUrl = ImageUrls.buildSizedUrl(5, topic.getImg().get(0).getUrl());
        }else{
            imageUrl = "http://images.example/welfare/public/logo/144x144.png";
        }

        // Every platform gets the same link. The copy-link case appends "#" and a label after it.
        url = BaseApi.defaultUrl + "web/byctime?tid=" + TextUtil.encodeTid(topic.getTid());
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(topic.getContent())){
            builder.append(topic.getContent());
        }

        // The voice marker depends only on media being present, so it can follow the content or
        // stand alone.
        if(topic.getMedia() != null){
            builder.append("[语音]");
        }

        // An empty body is never left empty. With no content and no media, the text is the fixed
        // placeholder. With content "hi" and media, the text is "hi[语音]".
        if (builder.length() == 0) {
            builder.append("[如题]");
        }

        text = builder.toString();

    }

    @Override
    public ShareContent getShareContent(SharePlatform platform) {
        ShareContent content = new ShareContent();
        switch (platform) {
            case TYPE_WEIXIN:
                //微信
                content.setImageUrl(imageUrl);
                content.setTitle(topic.getTitle());
                content.setText(text);
                content.setUrl(url);
                break;
            // The title comes from the topic title, or from the built body text when the title is
            // empty. The text field gets a single space.
            case TYPE_WEIXIN_CIRCLE:
                //朋友圈
                content.setImageUrl(imageUrl);
                if(!TextUtils.isEmpty(topic.getTitle())){
                    content.setTitle(topic.getTitle());
                }else {
                    content.setTitle(text);
                }
                content.setText(" ");
                content.setUrl(url);
                break;
            case TYPE_QQ:
                //QQ
                content.setImageUrl(imageUrl);
                content.setTitle(topic.getTitle());
                content.setText(text);
                content.setUrl(url);
                break;
            case TYPE_SINA:
                //新浪微博
                content.setImageUrl(imageUrl);
                if(!TextUtils.isEmpty(topic.getTitle())){
                    content.setText(topic.getTitle() +" "+url);
                } else {
                    // With no title, this uses the topic's raw content, not the built text, cut by
                    // truncateByLength to 15. It is followed by a space and the link, so the voice
                    // marker never appears here.
                    content.setText(TextLengthUtils.truncateByLength(topic.getContent(), 15)+" "+url);
                }
                break;
            case TYPE_SMS:
                //短信
                if(!TextUtils.isEmpty(topic.getTitle())){
                    content.setText(topic.getTitle() +" "+url);
                } else {
                    content.setText(TextLengthUtils.truncateByLength(topic.getContent(), 15)+" "+url);
                }
                break;
            case TYPE_COPY_LINK:
                if(!TextUtils.isEmpty(topic.getTitle())){
                    // The fragment after "#" is the title, or the truncated content when the title
                    // is empty. For example, a title "Road trip" gives url + "#Road trip".
                    content.setUrl(url + "#" + topic.getTitle());
                } else {
                    content.setUrl(url + "#" + TextLengthUtils.truncateByLength(topic.getContent(), 15));
                }
                break;
        }
        return content;
    }

    @Override
    protected SharePlatform[] getSupportedPlatforms() {
        return new SharePlatform[] { SharePlatform.TYPE_WEIXIN,
                SharePlatform.TYPE_WEIXIN_CIRCLE, SharePlatform.TYPE_QQ, SharePlatform.TYPE_SINA,
                SharePlatform.TYPE_SMS, SharePlatform.TYPE_COPY_LINK };
    }
}

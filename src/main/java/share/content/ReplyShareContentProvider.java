/*
 * Builds share payloads for a reply sent to the user, titled with the given user's getBeizName.
 * The constructor works out the image, link and text once, and getShareContent picks from them by
 * platform. The link opens the reply's topic, using the encoded tid.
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

import cn.branonex.chelunwelfare.model.chelun.ReplyToMeModel;
import cn.branonex.chelunwelfare.model.chelun.UserInfo;

public class ReplyShareContentProvider extends ShareMenuBuilder {

    /**
     * Read only in the constructor. Later calls use the derived fields.
     */
    private ReplyToMeModel replyModel;
    /**
     * Supplies the title for WeChat, Moments and QQ on every call.
     */
    private UserInfo user;

    private String imageUrl;
    private String text;
    private String url;


    public ReplyShareContentProvider(ReplyToMeModel replyModel, UserInfo user) {
        this.replyModel = replyModel;
        this.user = user;

        // Only the first image is used. A null or empty list gives the default image URL.
        if(replyModel.getImg() != null && replyModel.getImg().size() > 0){
            imageUrl = ImageUrls.buildSizedUrl(5, replyModel.getImg().get(0).getUrl());
        }else{
            imageUrl = "http://images.example/welfare/public/logo/144x144.png";
        }

        url = BaseApi.defaultUrl + "web/byctime?tid=" + TextUtil.encodeTid(replyModel.getTid());

        // Text order is content, then an image marker if there are images, then a voice marker if
        // there is media. For example, content "ok" with one image and media gives "ok[图片][语音]".
        // There is no placeholder, so the text can be empty.
        StringBuilder stringBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(replyModel.getContent())){
            stringBuilder.append(replyModel.getContent());
        }

        if(replyModel.getImg() != null && replyModel.getImg().size() > 0){
            stringBuilder.append("[图片]");
        }

        if(replyModel.getMedia() != null){
            stringBuilder.append("[语音]");
        }
        text = stringBuilder.toString();
    }

    @Override
    public ShareContent getShareContent(SharePlatform platform) {
        ShareContent content = new ShareContent();
        switch (platform) {
            case TYPE_WEIXIN:
                //微信
                content.setImageUrl(imageUrl);
                // WeChat, Moments and QQ all receive the same image, title, text and link.
                content.setTitle(user.getBeizName());
                content.setText(text);
                content.setUrl(url);
                break;
            case TYPE_WEIXIN_CIRCLE:
                //朋友圈
                content.setImageUrl(imageUrl);
                content.setTitle(user.getBeizName());
                content.setText(text);
                content.setUrl(url);
                break;
            case TYPE_QQ:
                //QQ
                content.setImageUrl(imageUrl);
                content.setTitle(user.getBeizName());
                content.setText(text);
                content.setUrl(url);
                break;
            case TYPE_SINA:
                //新浪微博
                content.setText(text +" "+url);
                break;
            case TYPE_SMS:
                //短信
                content.setText(TextLengthUtils.truncateByLength(text, 15)+" "+url);
                break;
            case TYPE_COPY_LINK:
                content.setUrl(url + "#" + TextLengthUtils.truncateByLength(text, 15));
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

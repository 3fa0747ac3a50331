/*
 * Shares to the WeChat circle target through the Umeng social service. A CircleShareContent is set
 * on the service once, in the constructor, and each share fills it in place. A non-empty title,
 * text and URL are copied. The image comes from a positive resource id, or else from an http URL
 * string or a decoded local file. The post goes out with a WeChatCirclePostListener, which stamps
 * lastShareTime and uses handler for its 6 s cancel timeout.
 */
package app.share2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;

import app.share.ShareHandler;
import share.model.ShareContent;

public class WeChatCircleShareHandler extends ShareHandler
{

	private Context context;
	private UMSocialService shareService;
	private CircleShareContent content;
	/**
	 * Written by WeChatCirclePostListener.onStart and read by its onComplete for the 500 ms cancel
	 * test.
	 */
	long lastShareTime;

	/**
	 * Built during construction, so it is bound to the constructing thread's Looper; the listener
	 * posts the timeout task to it.
	 */
	Handler handler = new Handler();

	public WeChatCircleShareHandler(Context context)
	{
		this.context = context;
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		content = new CircleShareContent();
		shareService.setShareMedia(content);
	}

	@Override
	public void share(ShareContent shareContent)
	{
		if (shareContent != null)
		{
			if (!TextUtils.isEmpty(shareContent.getTitle()))
			{
				this.content.setTitle(shareContent.getTitle());
			}
			if (!TextUtils.isEmpty(shareContent.getText()))
			{
				this.content.setShareContent(shareContent.getText());
			}
			if (!TextUtils.isEmpty(shareContent.getUrl()))
			{
				this.content.setTargetUrl(shareContent.getUrl());
			}

			if (shareContent.getImageResId() > 0)
			{
				this.content.setShareImage(new UMImage(this.context, BitmapFactory.decodeResource(
					this.context.getResources(), shareContent.getImageResId())));
			}
			else if (!TextUtils.isEmpty(shareContent.getImageUrl()))
			{
				if (shareContent.getImageUrl().startsWith("http"))
				{
					this.content.setShareImage(new UMImage(this.context, shareContent.getImageUrl()));
				}
				else
				{
					this.content.setShareImage(new UMImage(this.context, BitmapFactory.decodeFile(shareContent
						.getImageUrl())));
				}
			}

			shareService.postShare(this.context, SHARE_MEDIA.WEIXIN_CIRCLE, new WeChatCirclePostListener(this));
		}
	}
}

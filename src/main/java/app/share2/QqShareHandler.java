/*
 * Shares to QQ through the Umeng social service. share copies a non-empty title, text and URL into
 * a reused QQShareContent, then resolves the image and calls publish. publish sets the content on
 * the service and posts with a QqPostListener. A resource id, a local path, or a remote URL
 * already in the image loader's disk cache is resolved at once. An uncached remote URL is first
 * fetched as bytes, and publish runs later from QqImageFetchListener. Unlike the Sina and WeChat
 * handlers, the content is set on the service at each publish rather than once in the constructor.
 */
package app.share2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import app.share.ShareHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import share.model.ShareContent;

public class QqShareHandler extends ShareHandler
{

	Context context;
	private UMSocialService shareService;
	/**
	 * Package-visible and reused across calls: fields set by an earlier share remain unless
	 * overwritten, because empty values are skipped rather than cleared.
	 */
	QQShareContent content;

	public QqShareHandler(Context context)
	{
		this.context = context;
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		content = new QQShareContent();
	}

	@Override
	public void share(ShareContent shareContent)
	{
		if (shareContent != null)
		{
			if (!TextUtils.isEmpty(shareContent.getTitle()))
			{
				content.setTitle(shareContent.getTitle());
			}
			if (!TextUtils.isEmpty(shareContent.getText()))
			{
				content.setShareContent(shareContent.getText());
			}
			if (!TextUtils.isEmpty(shareContent.getUrl()))
			{
				content.setTargetUrl(shareContent.getUrl());
			}
			if (shareContent.getImageResId() > 0)
			{
				content.setShareImage(new UMImage(context, BitmapFactory.decodeResource(context.getResources(), shareContent.getImageResId())));
				publish();
			}
			else if (!TextUtils.isEmpty(shareContent.getImageUrl()))
			{
				if (shareContent.getImageUrl().startsWith("http"))
				{
					// use the cached file if present, otherwise fetch the image bytes first
					File cachedFile = ImageLoader.getInstance().getDiskCache().get(shareContent.getImageUrl());
					if (cachedFile.exists() && cachedFile.isFile())
					{
						UMImage umImage = new UMImage(context, cachedFile);
						content.setShareImage(umImage);
						publish();
					}
					else
					{
						UMImage umImage = new UMImage(context, shareContent.getImageUrl());
						umImage.toByte(new QqImageFetchListener(this));
					}
				}
				else
				{
					content.setShareImage(new UMImage(context, BitmapFactory.decodeFile(shareContent.getImageUrl())));
					publish();
				}
			}
			else
			{
				publish();
			}
		}
	}

	final void publish()
	{
		shareService.setShareMedia(content);
		shareService.postShare(context, SHARE_MEDIA.QQ, new QqPostListener(this));
	}
}

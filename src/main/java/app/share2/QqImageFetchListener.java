/*
 * Receives the image bytes fetched for an uncached remote QQ share, sets them as the share image
 * on the handler's QQShareContent, then publishes.
 */
package app.share2;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

class QqImageFetchListener implements UMediaObject.FetchMediaDataListener
{
	final QqShareHandler handler;

	QqImageFetchListener(QqShareHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void onComplete(byte[] data)
	{
		handler.content.setShareImage(new UMImage(handler.context, data));
		handler.publish();
	}
}

/*
 * Relays Umeng post events for the WeChat circle target to the handler's callback. onStart stamps
 * the handler's lastShareTime, reports the start, and posts a CircleTimeoutTask that reports a
 * cancel 6000 ms later. onComplete reports a cancel if less than 500 ms have passed since that
 * stamp. Otherwise it reports success for status 200 and failure for any other status.
 */
package app.share2;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import app.share.SharePlatform;

class WeChatCirclePostListener implements SocializeListeners.SnsPostListener
{
	final WeChatCircleShareHandler handler;

	WeChatCirclePostListener(WeChatCircleShareHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onStart()
	{
		if (this.handler.callback != null)
		{
			// Stamped only when a callback exists, so without one lastShareTime keeps its previous
			// value, 0 at first.
			this.handler.lastShareTime = System.currentTimeMillis();
			this.handler.callback.onStart(SharePlatform.TYPE_WEIXIN_CIRCLE);
			// reported as cancelled 6 s after the share starts
			handler.handler.postDelayed(new CircleTimeoutTask(this), 6000);
		}
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity)
	{

		// a completion within 500 ms of the start is reported as cancelled
		if (System.currentTimeMillis() - this.handler.lastShareTime < 500)
		{
			if (this.handler.callback != null)
			{
				this.handler.callback.onCancel(SharePlatform.TYPE_WEIXIN_CIRCLE);
			}
		}
		else
		{
			if (status != 200)
			{
				if (this.handler.callback != null)
				{
					this.handler.callback.onFailure(SharePlatform.TYPE_WEIXIN_CIRCLE);
				}
			}
			else
			{
				if (this.handler.callback != null)
				{
					this.handler.callback.onSuccess(SharePlatform.TYPE_WEIXIN_CIRCLE);
				}
			}
		}

	}
}

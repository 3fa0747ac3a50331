/*
 * Forwards QQ post events to the handler's callback when one is set. A start goes to onStart. A
 * completion goes to onSuccess for status 200 and to onFailure for any other status. Every event
 * is tagged TYPE_QQ.
 */
package app.share2;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import app.share.SharePlatform;

class QqPostListener implements SocializeListeners.SnsPostListener
{
	final QqShareHandler handler;

	QqPostListener(QqShareHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onStart()
	{
		if (this.handler.callback != null)
		{
			this.handler.callback.onStart(SharePlatform.TYPE_QQ);
		}
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity)
	{
		// E.g. status 500, or any value other than exactly 200, is reported as failure.
		if (status != 200)
		{
			if (this.handler.callback != null)
			{
				this.handler.callback.onFailure(SharePlatform.TYPE_QQ);
			}
		}
		else
		{
			if (this.handler.callback != null)
			{
				this.handler.callback.onSuccess(SharePlatform.TYPE_QQ);
			}
		}
	}
}

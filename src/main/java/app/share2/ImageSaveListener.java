package app.share2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import util.AppInfo;

import java.io.File;

/**
 * Receives the loaded bitmap for a remote image and saves it through the handler. Cancel, start
 * and failure are ignored, so no toast is shown for them.
 */
class ImageSaveListener implements ImageLoadingListener
{
	final ImageSaveHandler handler;

	ImageSaveListener(ImageSaveHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onLoadingCancelled(String paramString, View paramView)
	{
	}

	@Override
	public void onLoadingStarted(String paramString, View paramView)
	{

	}

	@Override
	public void onLoadingFailed(String paramString, View paramView, FailReason paramLoadFailureReason)
	{
	}

	@Override
	public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
	{
		File saveDir = handler.getSaveDirectory();
		File saveFile = new File(saveDir, (System.currentTimeMillis()) + ".jpg");
		this.handler.saveBitmap(paramBitmap, saveFile);
		AppInfo.scanFile(this.handler.context, Uri.fromFile(saveFile));
	}
}

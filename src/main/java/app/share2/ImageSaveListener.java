/*
 * Image loader callback for ImageSaveHandler's remote route. Only a completed load does anything:
 * it writes the bitmap as a time-named JPEG into the handler's save directory and passes it to
 * AppInfo.scanFile. Cancelled and failed loads are ignored, so the user gets no message for them.
 */
package app.share2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import util.AppInfo;

import java.io.File;

class ImageSaveListener implements ImageLoadingListener
{
	final ImageSaveHandler handler;

	ImageSaveListener(ImageSaveHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason loadFailureReason)
	{
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		File saveDir = handler.getSaveDirectory();
		File saveFile = new File(saveDir, (System.currentTimeMillis()) + ".jpg");
		// The boolean result is not checked, so the scan is requested whether or not the write
		// succeeded.
		this.handler.saveBitmap(loadedImage, saveFile);
		AppInfo.scanFile(this.handler.context, Uri.fromFile(saveFile));
	}
}
